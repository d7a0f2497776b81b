package app.list

/**
 * Kind 0 hides the card and runs the callback after a cancelled collapse animation,
 * kind 1 reports playback progress of the queue to the playback callback.
 */
public class DispatchRunnable(
    private val target: Any, private val argument: Any, private val kind: Int)
    : Runnable {
    override fun run() {
        when (kind) {
            0 -> { target as IssueViewHolder
// The card is hidden and isHidden is set before the callback, as on a normal end.
val callback = argument as Runnable; target.rootView.visibility = android.view.View.GONE; target.isHidden = true; callback.run() }
            1 -> { target as app.audio.PlayHistoryCallback; val queue = argument as app.audio.AudioQueue; target.onPlaybackProgress(queue) }
        }
    }
}
