package app.list

/**
 * Kind 0 hides the card and runs the callback once the collapse animation has ended;
 * any other kind tells the playback callback that the queue has finished.
 */
public class HideThenRunRunnable(
    private val target: Any, private val argument: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The card is hidden and isHidden is set before the callback runs, so the callback
            // sees the final state.
            0 -> { target as IssueViewHolder
val callback = argument as Runnable; target.rootView.visibility = android.view.View.GONE; target.isHidden = true; callback.run() }
            else -> { target as app.audio.PlayHistoryCallback; val queue = argument as app.audio.AudioQueue; target.onPlaybackFinished(queue) }
        }
    }
}
