package app.accounts.dialog

import android.view.View
import com.norvivex.flex.features.chat.presentation.creation.ChatCreationFragment

/**
 * Click listeners that need no state of their own; CHAT_CREATION is the toolbar back button of
 * the chat creation dialog and closes it.
 */
enum class ClickAction : View.OnClickListener {
    CHAT_CREATION;

    override fun onClick(v: View?) {
        when (this) {
            CHAT_CREATION -> ChatCreationFragment.companion.navigateBack()
        }
    }
}
