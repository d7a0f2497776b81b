/*
 * Lazy restart log: when invoked, it formats the holder's hash, user, session id and current PTT
 * flag.
 */
package app.call.video

class RestartVideoPlayerLog(val holder: VideoCallViewHolder) : () -> String {
    override fun invoke(): String {
        return "${holder.hashCode()} restartVideoPlayer user=${holder.user.user} sessionId=${holder.user.user.sessionId} isPttOn=${holder.user.isPttOn}"
    }
}
