package app.messagelist

import android.view.View
import app.pelletia.WelsaFenTask

class ClickDispatcher(
    private val owner: Any,
    private val model: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Kind 0 needs an ImageMessageViewHolder with a ChatMessage. Any other kind needs a
        // callback with a WelsaFenTask, whose tour is passed. A wrong pairing throws
        // ClassCastException.
        when (kind) {
            0 -> (owner as ImageMessageViewHolder).onItemDownloadClicked.invoke(model as ChatMessage)
            else -> (owner as (Any?) -> Unit).invoke((model as WelsaFenTask).tour)
        }
    }
}
