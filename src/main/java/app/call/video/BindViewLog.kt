/*
 * Lazy debug-log message for binding a video tile: when invoked, it formats the binding's hash,
 * user, session id, width and height.
 */
package app.call.video

import com.norvivex.flex.legacy.databinding.ItemEllaVelLayoutBinding

class BindViewLog(
    val binding: ItemEllaVelLayoutBinding,
    val holder: VideoCallViewHolder,
    val width: Int,
    val height: Int,
) : () -> String {
    override fun invoke(): String {
        return "${binding.hashCode()} bindView user=${holder.user.user} sessionId=${holder.user.user.sessionId} width=$width height=$height"
    }
}
