/*
 * Turns broadcasts from the listed CS and CM models into listener calls. The two SOS actions drive
 * the emergency, the PTT action drives push-to-talk, and the function-button action calls
 * onFunctionButton. Down or up is read from the KeyEvent in the intent's KEY_EVENT extra.
 */
package app.keyevents3

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.KeyEvent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class PttSosReceiver(private val listener: DeviceFeatures) : BaseIntentReceiver() {
    companion object {
        val modelNames = arrayOf("CS22XA", "CS45XA", "CM17XA", "CM17XA_EEA")
        val intentActions = arrayOf("com.cyrus.intent.action.PTT_BUTTON", "cyrus.intent.action.SOS", "android.intent.action.SOS", "com.cyrus.intent.action.FPB_Button")
    }

    override fun onReceive(context: Context, intent: Intent?) {
        var keyEvent: KeyEvent? = null
        if (!(intent == null)) {
            // as? gives null when the extra is missing or holds something other than a KeyEvent.
            keyEvent = intent.getParcelableExtra<Parcelable>("android.intent.extra.KEY_EVENT") as? KeyEvent
        }
        // A missing KeyEvent counts as 0, ACTION_DOWN. An SOS intent without one therefore starts
        // the emergency, and a PTT intent without one presses talk.
        val keyAction = if (keyEvent == null) 0 else keyEvent.action
        val intentAction = intent?.action ?: return
        when (intentAction) {
            "android.intent.action.SOS", "cyrus.intent.action.SOS" -> {
                // Values other than 0 and 1, such as ACTION_MULTIPLE (2), make no call.
                when (keyAction) {
                    0 -> listener.toggleEmergency(true)
                    1 -> listener.toggleEmergencyUp()
                }
            }
            "com.cyrus.intent.action.PTT_BUTTON" -> {
                when (keyAction) {
                    0 -> listener.onPttDown()
                    1 -> listener.onPttUp()
                }
            }
            "com.cyrus.intent.action.FPB_Button" -> listener.onFunctionButton()
        }
    }

    override fun intentFilters(): Array<String> = intentActions

}
