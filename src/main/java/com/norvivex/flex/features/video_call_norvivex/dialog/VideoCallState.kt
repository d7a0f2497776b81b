package com.norvivex.flex.features.video_call_norvivex.dialog

/**
 * What the video call dialog shows: the call's status and the name of the other party.
 */
data class VideoCallState(
    val status: Status,
    val recipientName: String
) {
    /**
     * CONNECTING until the call is answered or rings in; ACCEPTED for an answered outgoing call,
     * INCOMING for a call that rings here.
     */
    enum class Status {
        CONNECTING,
        ACCEPTED,
        INCOMING
    }
}
