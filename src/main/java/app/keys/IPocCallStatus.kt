package app.keys

/**
 * The call status [HyteraApiWrapper] reports to the radio's call manager; [value] is the number
 * the call manager gets. The first four follow the call states (idle 0, incoming 1, initiating 2,
 * calling 3); talking, hearing another user and a running video call come after them.
 */
enum class IPocCallStatus(val value: Int) {
    IDLE(0),
    CALL_INCOMING(1),
    CALL_INITIATING(2),
    CALLING(3),
    SPEAKING(4),
    RECEIVING(5),
    VIDEO_SERVICE(6),
}
