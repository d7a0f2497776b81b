package app.videostreams

/**
 * State of the capture or player side of a video stream call: IDLE before a start attempt,
 * STARTED once the stream channel is joined, STOPPED after it is left.
 */
enum class VideoStreamState {
    IDLE,
    STARTED,
    STOPPED
}
