package app.context

/**
 * The kind of call the user list starts for its selected users and channels; NONE while no call
 * type is chosen.
 */
enum class CallType {
    NONE,
    ADHOC_GROUP_CALL,
    BROADCAST_CALL,
    FDX_CALL,
    PTV_CALL,
    PTVM_CALL,
    VIDEO_STREAMS,
}
