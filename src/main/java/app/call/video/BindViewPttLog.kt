/*
 * Lazy log message giving the user's PTT flag at invoke time and a visibility value.
 */
package app.call.video

class BindViewPttLog(
    val holder: VideoCallViewHolder,
    val visible: Boolean,
) : () -> String {
    override fun invoke(): String {
        return "bindView ptt=${holder.user.isPttOn} v=$visible"
    }
}
