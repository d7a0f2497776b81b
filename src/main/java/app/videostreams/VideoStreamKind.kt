package app.videostreams

/**
 * What a channel is for the video streams feature: no stream, a stream this user captures (the
 * call creator), or a stream this user plays.
 */
enum class VideoStreamKind {
    VN_NO,
    VN_CAPTURE,
    VN_PLAYER
}
