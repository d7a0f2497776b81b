/*
 * Kind 0 makes the clicked account the only selected one in the accounts adapter and persists that
 * choice. Any other kind activates a communication preset when it is enabled, or shows a toast
 * saying it is disabled. context is cast to the activity only in kind 0 and is used as given for
 * the preset.
 */
package app.accounts.dialog

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.novatek.R
import shortcut.preset.CommunicationTypeShortcutPresenter
import app.ui.support.showToastRes

class ModelClickListener(private val owner: Any, private val context: Context, private val model: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                val adapter = owner as AccountsActivity.AccountsAdapter
                val activity = context as AccountsActivity
                val account = model as Account
                for (current in adapter.items()) {
                    // Flags are set by equality, so every item equal to account is selected and
                    // all others are cleared, and notifyDataSetChanged then redraws the whole
                    // list.
                    current.selected = current == account
                }
                val viewModel = activity.viewModel()
                viewModel.repository.selectAccount(account, false)
                adapter.notifyDataSetChanged()
            }
            else -> {
                val preset = owner as CommunicationTypeShortcutPresenter
                val layout = model as ConstraintLayout
                if (preset.enabled) {
                    val indexProvider = preset.indexProvider
                    // The provider's value is converted to Int and passed plus one, while no
                    // provider means 0, so activatePreset gets 1. For example, a provider value of
                    // 2 gives 3.
                    val index = if (indexProvider != null) indexProvider.invoke().toInt() else 0
                    preset.presetManager().activatePreset(context, preset.presetId, index + 1)
                } else {
                    val layoutContext = layout.context
                    // The toast uses the layout's context rather than the listener's context.
                    layoutContext.showToastRes(R.string.communication_preset_disabled_self_toast, Toast.LENGTH_SHORT)
                }
            }
        }
    }
}
