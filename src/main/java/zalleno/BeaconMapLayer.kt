package zalleno

/** Whether a todo item's answer has reached the server, waits to be sent, or is not given yet. */
enum class BeaconMapLayer { SENT, PENDING, NOT_SENT }
