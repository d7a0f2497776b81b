/*
 * Drives emergency UI and video streaming. It adds and removes emergency dialogs through a
 * DialogManager, finishes the red screens through static helpers on their fragment classes, and
 * opens a VideoEmergency call on CallManager2. An AtomicBoolean holds the acquired flag, which
 * tryAcquire sets and release clears. Most collaborators are fetched from
 * AppComponentHolder.component at call time, so that component must be non-null or `!!` throws.
 * Only isEmergencyDialogShown and hideEmergencyDialog use the injected fragmentManager.
 */
package app.emergency.control

import app.analytics.AutoTagLogger
import app.analytics.Logger2
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.widget.Toast
import app.call6.CallManager2
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog
import com.norvivex.flex.features.emergency.view.DeferredEmergencyDialog
import com.norvivex.flex.features.emergency.view.EmergencyRedFragment
import com.norvivex.flex.features.emergency.view.EmergencyRedFragmentVideo
import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.provider.UserManager
import app.user.UserSource
import java.util.concurrent.atomic.AtomicBoolean

class EmergencyControllerImpl(
    private val fragmentManager: DialogManager,
    private val settings: UserSource
) : EmergencyController {

    private val acquired = AtomicBoolean()

    /**
     * compareAndSet succeeds only while the flag is false, so among concurrent callers exactly one
     * gets true until release runs.
     */
    override fun tryAcquire(): Boolean = acquired.compareAndSet(false, true)

    override fun isAcquired(): Boolean = acquired.get()

    override fun release() {
        // Clears the flag unconditionally, even when the caller never acquired it.
        acquired.set(false)
    }

    override fun showIncomingEmergency(eventId: Long, openJournal: Boolean) {
        AutoTagLogger.debug { "showIncomingEmergencyDialog journal=$openJournal" }
        val args = Bundle().apply {
            putLong("incoming_emergency_args_initial_event_id", eventId)
            putBoolean("incoming_emergency_args_open_event_journal", openJournal)
        }
        // Fetches DialogManager from the component instead of using the injected fragmentManager.
        AppComponentHolder.component!!.getComponent(DialogManager::class.java)
            .addDialog(IncomingEmergencyDialog::class.java, args)
    }

    override fun hideIncomingEmergencyDialog() {
        AutoTagLogger.debug { "hideIncomingEmergencyDialog" }
        IncomingEmergencyDialog.closeEmergencyDialog()
    }

    override fun isEmergencyDialogShown(): Boolean {
        return fragmentManager.hasDialog(EmergencyDialog::class.java)
    }

    override fun hideEmergencyDialog() {
        AutoTagLogger.debug { "hideEmergencyDialog" }
        fragmentManager.removeDialog(EmergencyDialog::class.java)
    }

    /**
     * With video true, any open plain red screen is finished first. If videoEmergency is enabled,
     * only the stream is started. Otherwise the video dialog is added if absent and the stream is
     * started as well. With video false, an open video screen is finished, and the plain red
     * screen is added only when videoEmergency is off. When it is on, nothing new is shown.
     */
    override fun showEmergencyScreen2(video: Boolean) {
        AutoTagLogger.debug { "showEmergencyScreen video=$video" }
        if (video) {
            if (EmergencyRedFragment.isEmergencyScreenOpen()) {
                EmergencyRedFragment.finishEmergencyScreen()
            }

            if (settings.getCurrentUser().config.videoEmergency) {
                val context = AppComponentHolder.context

                Logger2.debug("EmergencyRedFragmentVideo", "startStreaming")
                val callManager = AppComponentHolder.component!!.getComponent(CallManager2::class.java)
                val user = AppComponentHolder.component!!
                    .getComponent(UserManager::class.java).currentUser
                val sub = user

                // Restart the stream only if no emergency video stream is running yet
                if (callManager.state == CallManager2.CallState.Closed || callManager.getCallType() != CallManager2.CallMode.VideoEmergency) {
                    // close runs before open so that a call in another mode is torn down first.
                    // The call is then reopened as VideoEmergency.
                    callManager.close()
                    // isPortrait reflects the orientation at this moment, videoEnabled is the
                    // inverse of the user's muted flag, and the microphone is always on.
                    callManager.open(
                        mode = CallManager2.CallMode.VideoEmergency,
                        config = CallManager2.CallConfig(
                            isPortrait = context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT,
                            videoEnabled = !sub.muted,
                            micEnabled = true,
                            iconRes = R.drawable.ic_notif_deferred_emergency,
                            title = context.resources.getString(R.string.feature_video_manager_notification_title_video_emergency),
                            text = context.resources.getString(R.string.feature_video_manager_notification_text_video_emergency)
                        )
                    )
                    callManager.start()
                }
            } else {
                val ctx = AppComponentHolder.context

                Logger2.debug("EmergencyRedFragmentVideo", "showEmergencyScreen")
                val dialogManager = AppComponentHolder.component!!.getComponent(
                    DialogManager::class.java
                )

                // The hasDialog check keeps repeated calls from stacking a second video dialog.
                if (!dialogManager.hasDialog(EmergencyRedFragmentVideo::class.java)) {
                    dialogManager.addDialogWithoutBundle(EmergencyRedFragmentVideo::class.java)
                }

                val callManager = AppComponentHolder.component!!.getComponent(
                    CallManager2::class.java
                )
                val user = AppComponentHolder.component!!
                    .getComponent(UserManager::class.java).currentUser
                val sub = user
                // Same condition as the other branch: a stream already in VideoEmergency mode and
                // not Closed is left running.
                if (callManager.state == CallManager2.CallState.Closed || callManager.getCallType() != CallManager2.CallMode.VideoEmergency) {
                    callManager.close()
                    callManager.open(
                        mode = CallManager2.CallMode.VideoEmergency,
                        config = CallManager2.CallConfig(
                            isPortrait = ctx.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT,
                            videoEnabled = !sub.muted,
                            micEnabled = true,
                            iconRes = R.drawable.ic_notif_deferred_emergency,
                            title = ctx.resources.getString(R.string.feature_video_manager_notification_title_video_emergency),
                            text = ctx.resources.getString(R.string.feature_video_manager_notification_text_video_emergency)
                        )
                    )
                    callManager.start()
                }
            }
        } else {
            if (EmergencyRedFragmentVideo.isEmergencyScreenActive()) {
                EmergencyRedFragmentVideo.finishEmergencyScreen()
            }

            if (!settings.getCurrentUser().config.videoEmergency) {
                Logger2.info("emergency", "EmergencyRedFragment showEmergencyScreen()")
                val dialogManager = AppComponentHolder.component!!.getComponent(
                    DialogManager::class.java
                )
                if (!dialogManager.hasDialog(EmergencyRedFragment::class.java)) {
                    dialogManager.addDialogWithoutBundle(EmergencyRedFragment::class.java)
                }
            }
        }
    }

    /**
     * Both checks read static state on the fragment classes, not DialogManager.
     */
    override fun isEmergencyScreenShown(): Boolean = EmergencyRedFragment.isEmergencyScreenOpen()
    override fun isVideoScreenShown(): Boolean = EmergencyRedFragmentVideo.isEmergencyScreenActive()


    override fun hideEmergencyScreen() {
        AutoTagLogger.debug { "hideEmergencyScreen" }
        Logger2.debug("EmergencyRedFragmentVideo", "hideEmergencyScreen")
        val manager =
            AppComponentHolder.component!!.getComponent(DialogManager::class.java)
        // The video screen is removed through DialogManager, while the plain screen is finished
        // through its static helper.
        manager.removeDialog(EmergencyRedFragmentVideo::class.java)
        EmergencyRedFragment.finishEmergencyScreen()
    }

    override fun closeEmergencyScreen() {
        AutoTagLogger.debug { "closeEmergencyScreen" }
        // Unlike hideEmergencyScreen, this finishes both screens through their static helpers and
        // does not touch DialogManager.
        EmergencyRedFragmentVideo.finishEmergencyScreen()
        EmergencyRedFragment.finishEmergencyScreen()
    }

    override fun showEmergencyStartedToast(context: Context) {
        Toast.makeText(context, R.string.emergency_is_started, Toast.LENGTH_SHORT).show()
    }

    override fun showDeferredEmergencyDialog(type: EmergencyEventType?) {
        AutoTagLogger.debug { "showDeferredEmergencyDialog" }
        // A null type falls back to SOS, so the dialog's arguments always carry a type.
        val eventType = type ?: EmergencyEventType.SOS

        val args = Bundle()
        args.putSerializable("args_deferred_emergency_type", eventType)
        AppComponentHolder.component!!.getComponent(DialogManager::class.java)
            .addDialog(DeferredEmergencyDialog::class.java, args)
    }

    override fun hideDeferredEmergencyDialog() {
        AutoTagLogger.debug { "hideDeferredEmergencyDialog" }
        AppComponentHolder.component!!.getComponent(DialogManager::class.java).removeDialog(
            DeferredEmergencyDialog::class.java
        )
    }
}
