/*
 * A dialog fragment that shows the emergency video capture screen, with camera, flash and
 * camera-switch buttons driven by the shared CallManager2 config. onCreateView keeps the screen on
 * over the lock screen and sets each button's icon and visibility from that config. onResume binds
 * the capture view and the feature's channel syncer and takes a wake lock, and onPause undoes all
 * three. Each click flips one config field, passes the whole config to reconfigure, then redraws
 * the affected icons. Companion functions let other code ask whether this dialog is shown, or
 * remove it and close the call manager.
 */
package com.norvivex.flex.features.emergency.view

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norvivex.flex.legacy.databinding.ActivityEmergencyVideoBinding
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.covert.ui.ShadowCardDialogFragment
import app.emergency.events.EmergencyEventCallbacks
import app.emergency.events.VideoFragmentLongClickListener
import app.emergency3.EmergencyFeature
import app.context.FeatureHelper2
import app.input.KeyHandlerHolder
import kotlin.jvm.JvmStatic
import app.analytics.Logger2
import app.keys6.KeyHandlerHolder as RadioKeyHandlerHolder
import app.diagnostics.DeviceFeatures
import org.koin.java.KoinJavaComponent
import app.dialog.DialogManager
import app.call6.CallManager2
import app.ui.support.hide
import app.ui.support.show

class EmergencyRedFragmentVideo : ShadowCardDialogFragment(), EmergencyEventCallbacks, View.OnClickListener {

    /**
     * Used in onResume and onPause; pause() is called only inside the onPause useFeature block,
     * together with unbinding the syncer.
     */
    internal val stateHolder = FeatureHelper2(EmergencyFeature::class.java)
    /**
     * Non-null only between onCreateView and onDestroyView; setListening returns early without it,
     * while onResume and onClick assume it with !!.
     */
    var binding: ActivityEmergencyVideoBinding? = null
    /**
     * A new lock is created on every onResume and released in onPause if still held.
     */
    var wakeLock: PowerManager.WakeLock? = null
    /**
     * Resolved on first access, which is onCreateView, and reused by every later call.
     */
    private val videoManager: CallManager2 by lazy {
        AppComponentHolder.getModule(CallManager2::class.java)
    }

    /**
     * Always reports the video screen; EmergencyPresenter reads this as isVideo.
     */
    override fun isEmergencyActive(): Boolean {
        return true
    }

    /**
     * Returns true if either handler consumes the key; the second handler is asked only when the
     * first returns false.
     */
    override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
        var result = KeyHandlerHolder.provider.getInstance(KoinJavaComponent.get(DeviceFeatures::class.java)).onKeyDown(keyCode, event)
        if (!result) {
            result = RadioKeyHandlerHolder.getOrCreate(KoinJavaComponent.get(DeviceFeatures::class.java)).onKeyDown(keyCode, event)
        }
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.debug(TAG, "=>onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val activity = requireActivity()
        val window = activity.window
        // Flags are added only when the activity has a window; otherwise the view is still
        // inflated.
        if (window != null) {
            // Keep the screen on and show the screen over the lock screen
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            // Set together with the keep-screen-on flag so the emergency video is visible without
            // unlocking.
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        }

        // attachToRoot is false because the returned root is attached by the fragment framework.
        binding = ActivityEmergencyVideoBinding.inflate(layoutInflater, viewGroup, false)
        val binding = this.binding!!

        binding.let {
            // The camera button is hidden here but still gets its listener and an icon matching
            // videoEnabled.
            it.btnCamera.visibility = View.INVISIBLE
            it.btnCamera.setOnClickListener(this)
            it.btnCamera.setImageResource(if (videoManager.config.videoEnabled) R.drawable.ic_ptv_cam_on else R.drawable.ic_ptv_camera_off)
            // Flash shows only when video is on, cameraAvailable is false and the back camera is
            // selected; for example videoEnabled=true, cameraAvailable=false, backCamera=false
            // gives INVISIBLE.
            it.btnFlash.visibility =
                if (videoManager.config.videoEnabled && !videoManager.config.cameraAvailable && videoManager.config.backCamera) View.VISIBLE else View.INVISIBLE
            it.btnFlash.setOnClickListener(this)
            it.btnFlash.setImageResource(if (videoManager.config.flashOn) R.drawable.ic_ptv_flash_on else R.drawable.ic_ptv_flash_off)
            // Visible only when videoEnabled is true and cameraAvailable is false.
            it.btnCameraSwitch.visibility =
                if (!videoManager.config.videoEnabled || videoManager.config.cameraAvailable) View.INVISIBLE else View.VISIBLE
            it.btnCameraSwitch.setOnClickListener(this)
            it.btnCameraSwitch.setImageResource(
                if (videoManager.config.backCamera) R.drawable.ic_ptv_cam_change_back
                else R.drawable.ic_ptv_cam_change_front
            )
            it.cvUserButton.setOnLongClickListener(VideoFragmentLongClickListener(this))
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding makes later setListening calls no-ops until the view is recreated.
        binding = null
    }

    override fun onPause() {
        Logger2.debug(TAG, "=>onPause")

        // The capture view is unbound before super.onPause, mirroring the bind after
        // super.onResume.
        videoManager.unbindView()
        super.onPause()

        stateHolder.useFeature { feature ->
            feature.channelSyncer?.unbindView(this)
            stateHolder.pause()
        }

        // release() runs only if the lock is held, and any exception from it is swallowed so the
        // rest of onPause is unaffected.
        wakeLock?.run {
            try {
                if (isHeld) release()
            } catch (e: Exception) {
            }
        }

        Logger2.debug(TAG, "<=onPause")
    }

    override fun onResume() {
        Logger2.debug(TAG, "=>onResume")

        super.onResume()
        videoManager.bindView(binding!!.videoViewCapture, true)

        stateHolder.useFeature { feature ->
            feature.channelSyncer?.bindView(this)
        }

        // The safe cast yields null when there is no context, which leaves wakeLock null so
        // acquire is skipped.
        val pm = context?.getSystemService(Context.POWER_SERVICE) as? PowerManager
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired; with no timeout it
        // is held until onPause releases it.
        wakeLock = pm?.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "acme:$TAG"
        )
        wakeLock?.acquire()

        Logger2.debug(TAG, "<=onResume")
    }

    override fun setListening(show: Boolean) {
        val binding = this.binding ?: return
        // true shows the action buttons and hides the disconnected overlay; false does the
        // reverse.
        if (show) {
            binding.llActionButtons.show()
            binding.clDisconnectedOverlay.hide()
        } else {
            binding.clDisconnectedOverlay.show()
            binding.llActionButtons.hide()
        }
    }

    override fun onClick(v: View?) {
        // Clicks are ignored when the fragment has no host.
        if (host == null || v == null) {
            return
        }

        Logger2.debug(TAG, "=>action onClick id=${v.id}")

        when (v.id) {
            R.id.btnCamera -> {
                Logger2.debug(TAG, "=onClick camera_on_of_layout")
                // The config object is changed in place and then handed back to reconfigure.
                videoManager.config.apply { videoEnabled = !videoEnabled }
                videoManager.reconfigure(videoManager.config)
                binding!!.btnCamera.setImageResource(if (videoManager.config.videoEnabled) R.drawable.ic_ptv_cam_on else R.drawable.ic_ptv_camera_off)
            }

            R.id.btnFlash -> {
                Logger2.debug(TAG, "=onClick flash_on_of_layout")
                videoManager.config.apply { flashOn = !flashOn }
                videoManager.reconfigure(videoManager.config)
                binding!!.btnFlash.setImageResource(if (videoManager.config.flashOn) R.drawable.ic_ptv_flash_on else R.drawable.ic_ptv_flash_off)
            }
            R.id.btnCameraSwitch -> {
                Logger2.debug(TAG, "=onClick switch_camera_layout")
                videoManager.config.apply { backCamera = !backCamera }
                // Switching to the front camera forces flash off, and switching back keeps it off:
                // back with flash on → front with flash off → back with flash still off.
                videoManager.config.apply { flashOn = if (backCamera) flashOn else false }
                videoManager.reconfigure(videoManager.config)
                // Flash visibility here depends only on backCamera.
                binding!!.btnFlash.visibility =
                    if (videoManager.config.backCamera) View.VISIBLE else View.INVISIBLE
                binding!!.btnCameraSwitch.setImageResource(if (videoManager.config.backCamera) R.drawable.ic_ptv_cam_change_back else R.drawable.ic_ptv_cam_change_front)
                binding!!.btnFlash.setImageResource(if (videoManager.config.flashOn) R.drawable.ic_ptv_flash_on else R.drawable.ic_ptv_flash_off)
            }
        }

        Logger2.debug(TAG, "<=action onClick id=${v.id}")
    }

    /**
     * Only logs an error; the progress value is not used.
     */
    override fun openEmergencyEvent(progress: Long) {
        Logger2.error(TAG, "updatePttTimeoutProgress not implemented")
    }

    /**
     * Only logs an error; the value is not used.
     */
    override fun selectEventById(progressMax: Long) {
        Logger2.error(TAG, "setPttTimeoutProgressMax not implemented")
    }

    companion object {
        private const val TAG = "EmergencyRedFragmentVideo"
        /**
         * Needs AppComponentHolder.component to be set, or the !! throws.
         */
        @JvmStatic
        fun isEmergencyScreenActive(): Boolean =
            AppComponentHolder.component!!.getComponent(DialogManager::class.java).hasDialog(EmergencyRedFragmentVideo::class.java)

        @JvmStatic
        fun finishEmergencyScreen() {
            Logger2.debug(TAG, "finishEmergencyScreen")
            AppComponentHolder.component!!.getComponent(DialogManager::class.java).removeDialog(EmergencyRedFragmentVideo::class.java)
            AppComponentHolder.component!!.getComponent(CallManager2::class.java).close()
        }
    }
}
