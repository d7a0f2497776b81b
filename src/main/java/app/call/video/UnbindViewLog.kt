/*
 * Lazy unbind log: when invoked, it formats the holder's hash, user and session id.
 */
package app.call.video

class UnbindViewLog(val holder: VideoCallViewHolder) : () -> String {
    override fun invoke(): String {
        return "${holder.hashCode()} unbindView user=${holder.user.user} sessionId=${holder.user.user.sessionId}"
    }
}
