/*
 * Emergency reaction dialog with a progress wheel and alarm text. While resumed it hands itself to
 * the emergency feature through EmergencyCallbacks; onPause unbinds it from the presenter and
 * pauses the feature helper. Wheel clicks and the hardware receiver's yellow-click hook, set in
 * onCreateView and cleared in onDestroy, both lead here, and onCompleted removes the dialog and
 * cancels the presenter's timer.
 */
package com.norvivex.flex.features.emergency.emergency_dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norvivex.flex.features.lone_worker.custom_view.ProgressWheel
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.hardware.sonim.SonimBroadcastReceiver
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.emergency3.EmergencyFeature
import app.emergency.presenter.EmergencyCallbacks
import app.emergency.presenter.EmergencyView
import app.covert.ui.ShadowCardDialogFragment
import app.receivers.select.DialogClickListener
import app.device.CompletionCallback
import app.context.FeatureHelper2

class EmergencyDialog : ShadowCardDialogFragment(), CompletionCallback {

    /**
     * Set in onCreateView and null until then.
     */
    internal var spinner: ProgressWheel? = null
    internal var alarmText: TextView? = null
    /**
     * Never assigned here; internal so other code in the module can set it, and every use is
     * null-safe.
     */
    internal var reactionPresenter: EmergencyView? = null
    /**
     * Holds the DialogManager, which removes this dialog in onCompleted.
     */
    internal val eventLogger = AppComponentHolder.getModule(DialogManager::class.java)
    private val eventHolder = FeatureHelper2(EmergencyFeature::class.java)

    override fun onCompleted() {
        eventLogger.removeDialog(EmergencyDialog::class.java)

        reactionPresenter?.cancelTimer()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d("EmergencyDialog", "onCreateView")

        val reactionView: View = inflater.inflate(R.layout.fragment_dialog_reaction, container, false)

        spinner = reactionView.findViewById<ProgressWheel>(R.id.pw_alarm_spinner)
        alarmText = reactionView.findViewById<TextView>(R.id.pw_alarm_text)

        // A wheel click goes to DialogClickListener with this dialog and the value 1.
        reactionView.findViewById<View>(R.id.pw_alarm_spinner)!!
            .setOnClickListener(DialogClickListener(this, 1))

        // Looks up the platform title divider by name and hides it if present, then makes the
        // window background transparent; a null dialog partway through is caught and ignored.
        try {
            dialog?.window?.let { window ->
                val dividerId = dialog!!.context.resources.getIdentifier("android:id/titleDivider", null, null)
                val divider = dialog!!.findViewById<View>(dividerId)
                if (divider != null) {
                    divider.setBackgroundColor(Color.TRANSPARENT);
                }
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        } catch (e: NullPointerException) {
            // silently ignore
        }

        // Paired with removeOnYellowClick in onDestroy so the receiver drops this dialog once it
        // is gone.
        SonimBroadcastReceiver.setOnYellowClick(this)

        return reactionView
    }

    override fun onDestroy() {
        Log.d("EmergencyDialog", "onDestroy")

        super.onDestroy()
        SonimBroadcastReceiver.removeOnYellowClick(this)
    }

    override fun onPause() {
        Log.d("EmergencyDialog", "onPause")

        // Unbinds from the presenter before the feature helper pauses.
        reactionPresenter?.unbindView(this)
        eventHolder.pause()
        super.onPause()
    }

    override fun onResume() {
        Log.d("EmergencyDialog", "onResume")

        spinner?.requestFocus()
        // The wheel takes focus on each resume, then EmergencyCallbacks binds this dialog to the
        // emergency feature again.
        eventHolder.useFeature { EmergencyCallbacks(this).accept(it) }
        super.onResume()
    }

    companion object
}
