package app.emergency.events

import android.view.View
import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog

/**
 * Long press on the hide card of the incoming emergency dialog closes the dialog.
 */
object LongClickListener : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        IncomingEmergencyDialog.closeEmergencyDialog()
        return true
    }
}
