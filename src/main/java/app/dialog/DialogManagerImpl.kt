package app.dialog

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity

/**
 * The app's DialogManager: the open dialogs live in the delegate, and the dialog activity is
 * started when a dialog opens while no dialog screen is showing.
 */
class DialogManagerImpl(val dialogHost: DialogDelegate) : DialogManager {

    /** False from the main service's stop to its next start: no dialog is added then. */
    @Volatile
    var active = true

    override fun addDialog(dialogClass: Class<out Fragment>, extras: Bundle?): Boolean {
        if (!active) return false
        val added = dialogHost.add(dialogClass, extras)
        AutoTagLogger.debug { "addDialog ${dialogClass.simpleName} added=$added" }
        if (!dialogHost.hasHost) {
            val context = AppComponentHolder.context
            context.startActivity(
                Intent(context, FlexDialogActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        return added
    }

    override fun removeDialog(dialogClass: Class<out Fragment>) {
        AutoTagLogger.debug { "removeDialog ${dialogClass.simpleName}" }
        dialogHost.remove(dialogClass)
    }

    override fun hasDialog(dialogClass: Class<out Fragment>): Boolean = dialogHost.contains(dialogClass)
}
