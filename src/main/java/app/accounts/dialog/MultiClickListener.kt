/*
 * Handles three clicks chosen by type: selecting the local account type, reading a server config
 * field on a debug screen, and toggling the incoming emergency list on a badged view. Results
 * reach the user through view model messages or view visibility.
 */
package app.accounts.dialog

import android.view.View
import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.features.emergency.view.EmergencyBadgedView
import com.norvivex.flex.features.emergency.view.cvIncomingEmergencyEventsContainer
import app.analytics.AutoTagLogger
import app.debugconfig.DebugServerConfigFragment
import serverconfig.ReadFieldClickMessage
import serverconfig.ReadFieldMessage
import app.ui.support.hide
import app.ui.support.isVisible
import app.ui.support.show

// type selects which screen's click this listener handles
class MultiClickListener(
        val target: Any,
        val type: Int) : View.OnClickListener {

    /**
     * Each type casts target to a different class, so a type that doesn't match the constructed
     * target throws ClassCastException.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val activity = target as AccountsActivity
                activity.viewModel().selectAccountType(Account.AccountType.LOCAL)
            }

            1 -> {
                val fragment = target as DebugServerConfigFragment
                AutoTagLogger.info(ReadFieldClickMessage)
                val fieldName = fragment.binding!!.fieldNameInput.text.toString()
                val viewModel = fragment.viewModel()
                AutoTagLogger.info(ReadFieldMessage(fieldName))
                // A blank name, such as three spaces, is rejected before any lookup.
                if (fieldName.isBlank()) {
                    viewModel.message.postValue("Invalid input. Server config field name can't be blank")
                } else {
                    val value = viewModel.config.findValue(fieldName)
                    // A missing field posts the text "null", so a message always appears;
                    // postValue delivers it to observers asynchronously.
                    viewModel.message.postValue(value ?: "null")
                }
            }

            else -> {
                val widget = target as EmergencyBadgedView
                // The list opens only when there is more than one emergency and it is hidden; any
                // other click hides it, so with one emergency it stays closed.
                if (widget.emergencies.count() > 1 && !widget.binding.cvIncomingEmergencyEventsContainer.isVisible) {
                    widget.binding.cvIncomingEmergencyEventsContainer.show()
                } else {
                    widget.binding.cvIncomingEmergencyEventsContainer.hide()
                }
            }
        }
    }
}
