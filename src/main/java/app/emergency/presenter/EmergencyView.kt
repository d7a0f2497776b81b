/*
 * Declares the presenter contract for the emergency dialog: attaching a dialog, cancelling or
 * stopping its timer, and running an action after a delay, alongside lifecycle and stream
 * interfaces.
 */
package app.emergency.presenter

import android.annotation.SuppressLint
import com.norvivex.flex.app.util.ViewLifecycle
import app.util.ViewObserver
import callback.ConnectionListener
import callback.CountSource
import callback.EnabledSource
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog

interface EmergencyView : ViewLifecycle, ViewObserver, CountSource, EnabledSource, ConnectionListener {
    fun showDialog(dialog: EmergencyDialog)
    fun cancelTimer()
    fun stopTimer()

    @SuppressLint("CheckResult")
    fun requestEmergencyAction(timeMillis: Long, action: () -> Unit)
}
