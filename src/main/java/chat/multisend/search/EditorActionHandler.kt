/*
 * On the keyboard's Done action it asks the owning fragment to send its message and reports the
 * action handled. Any other action returns false, so the default handling goes on.
 */
package chat.multisend.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.norvivex.flex.features.chat.presentation.multi_send_message.MultiSendMessageFragment

internal class EditorActionHandler(private val owner: MultiSendMessageFragment) :
  TextView.OnEditorActionListener {

  override fun onEditorAction(v: TextView, actionId: Int, e: KeyEvent?): Boolean =
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      with(owner) { sendMessage() }
      true
    } else false
}
