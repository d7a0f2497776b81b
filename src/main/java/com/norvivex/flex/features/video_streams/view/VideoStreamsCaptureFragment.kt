/*
 * Runs a video capture dialog that keeps the screen on, binds the capture view to the shared
 * CallManager2, and offers buttons for video, camera switching and flash. The buttons read and
 * write the manager's config, and each change goes through reconfigure before the icon is
 * refreshed from the config. Capture and a wake lock follow the resume/pause pair: onResume binds,
 * starts and acquires, and onPause stops and releases. The active users list comes from a view
 * model scoped to the activity, and a back key press clears it.
 */
package com.norvivex.flex.features.video_streams.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import app.analytics.AutoTagLogger
import app.call6.CallManager2
import app.camera.actions.CameraClickListener
import app.covert.ui.ShadowCardDialogFragment
import app.di.AppComponentHolder
import app.receivers.select.FragmentClickListener
import app.ui.support.observeLive
import com.norvivex.flex.legacy.databinding.FragmentVideoStreamsCaptureBinding
import com.norvivex.flex.novatek.R
import features.videostreams.capture.ActiveUsersListHandler
import features.videostreams.capture.VideoStreamsViewModel
import userlist.UserListView

class VideoStreamsCaptureFragment : ShadowCardDialogFragment(), View.OnClickListener {
    /**
     * Set in onCreateView; later uses assert it is non-null, so they rely on the view having been
     * created.
     */
    var binding: FragmentVideoStreamsCaptureBinding? = null
    /**
     * A new lock is created on every onResume and released in onPause if it is still held.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    private val videoManager: CallManager2 by lazy {
        AppComponentHolder.getModule(CallManager2::class.java)
    }
    /**
     * Scoped to the activity, so the user list is shared with anything else in the same activity
     * that asks for this view model.
     */
    private val viewModel: VideoStreamsViewModel by lazy {
        ViewModelProvider(requireActivity())[VideoStreamsViewModel::class.java]
    }

    companion object {
    }

    /**
     * Created in onCreateView and cleared in onDestroyView.
     */
    lateinit var userListView: UserListView

    /**
     * The logging call's result is discarded. The method returns whatever the base class returns,
     * after clearing the users on a back key down (not on key up).
     */
    override fun handleMediaKey(keyCode: Int, event: KeyEvent) =
        AutoTagLogger.debug { "=>handleKeyDown $keyCode $event" }.let {
            if (
                keyCode == KeyEvent.KEYCODE_BACK
                && event.action == KeyEvent.ACTION_DOWN
            ) {
                viewModel.clearUsers()
            }
            super.handleMediaKey(keyCode, event)
        }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AutoTagLogger.debug { "=> onCreateView" }
        val context = context
        // Casts the context to Activity so that the window flags keep the screen on and show the
        // dialog over the lock screen.
        if (context != null) {
            (context as Activity).window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
            }
        }

        val binding =
            FragmentVideoStreamsCaptureBinding.inflate(layoutInflater, container, false).also {
                binding = it
            }

        binding.imageViewCameraState.apply {
            setOnClickListener(this@VideoStreamsCaptureFragment)
            setImageResource(
                if (videoManager.config.videoEnabled) R.drawable.ic_ptv_cam_on else R.drawable.ic_ptv_camera_off
            )
        }
        binding.imageViewFlashState.apply {
            // Flash is visible only when cameraAvailable is false and backCamera is true; for
            // example, cameraAvailable false with the front camera hides it.
            visibility =
                if (videoManager.config.cameraAvailable || !videoManager.config.backCamera) View.GONE else View.VISIBLE
            setOnClickListener(this@VideoStreamsCaptureFragment)
            setImageResource(
                if (videoManager.config.flashOn) R.drawable.ic_ptv_flash_on else R.drawable.ic_ptv_flash_off
            )
        }
        binding.imageViewChangeCameraState.apply {
            // The switch button is visible only when cameraAvailable is false.
            visibility =
                if (videoManager.config.cameraAvailable) View.GONE else View.VISIBLE
            setOnClickListener(this@VideoStreamsCaptureFragment)
        }

        binding.imageViewCallCancel.setOnClickListener(CameraClickListener(this, 2))
        userListView = UserListView(requireContext())

        binding.displayUserlistButton.apply {
            setOnClickListener(FragmentClickListener(this@VideoStreamsCaptureFragment, 1))
        }

        // ActiveUsersListHandler receives each update of the users list for this fragment.
        observeLive(
            viewModel.usersLiveData,
            ActiveUsersListHandler(this)
        )

        return binding.root
    }

    override fun onDestroyView() {
        userListView.clear()
        super.onDestroyView()
        AutoTagLogger.debug { "<= onDestroyView" }
    }

    override fun onPause() {
        videoManager.stop()
        super.onPause()
        // Failures while releasing the wake lock are ignored
        try {
            // Checking isHeld means a lock that was never acquired, or was already released, is
            // not released again.
            wakeLock?.run { if (isHeld) release() }
        } catch (e: Exception) {
        }

        AutoTagLogger.debug { "<=onPause" }
    }

    override fun onResume() {
        AutoTagLogger.debug { "=>onResume" }
        super.onResume()

        // The view is bound before start so that capture has a target; the binding assertion
        // requires onCreateView to have run.
        videoManager.bindView(binding!!.videoViewCapture, true)
        videoManager.start()

        wakeLock =
            (context?.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.newWakeLock(
                PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "streamer:VideoStreamsCaptureFragment"
            )
        wakeLock?.acquire()
    }

    override fun onClick(view: View?) {
        // Clicks that arrive after the view is destroyed are dropped, because the handlers below
        // dereference binding.
        if (this.view == null || view == null) {
            return
        }

        AutoTagLogger.debug { "=>action onClick id=${view.id}" }

        when (view.id) {
            R.id.imageViewCameraState -> {
                AutoTagLogger.debug { "=onClick imageViewCameraState" }
                // Every toggle writes the whole config through reconfigure, then refreshes the icon
                // from the saved value.
                videoManager.config.videoEnabled = !videoManager.config.videoEnabled
                videoManager.reconfigure(videoManager.config)
                binding!!.imageViewCameraState.setImageResource(
                    if (videoManager.config.videoEnabled) R.drawable.ic_ptv_cam_on else R.drawable.ic_ptv_camera_off
                )
            }

            R.id.imageViewChangeCameraState -> {
                AutoTagLogger.debug { "=onClick imageViewChangeCameraState" }
                videoManager.config.backCamera = !videoManager.config.backCamera
                // Flash can stay on only with the back camera. For example, back camera with flash
                // on, switched to front, gives flashOn false, and switching back leaves it false.
                videoManager.config.flashOn =
                    videoManager.config.backCamera && videoManager.config.flashOn
                videoManager.reconfigure(videoManager.config)
                // Here the flash button's visibility follows backCamera alone, whereas
                // onCreateView also checks cameraAvailable.
                binding!!.imageViewFlashState.visibility =
                    if (videoManager.config.backCamera) View.VISIBLE else View.GONE
                binding!!.imageViewFlashState.setImageResource(
                    if (videoManager.config.flashOn) R.drawable.ic_ptv_flash_on else R.drawable.ic_ptv_flash_off
                )
            }

            R.id.imageViewFlashState -> {
                AutoTagLogger.debug { "=onClick imageViewFlashState" }
                videoManager.config.flashOn = !videoManager.config.flashOn
                videoManager.reconfigure(videoManager.config)
                binding!!.imageViewFlashState.setImageResource(
                    if (videoManager.config.flashOn) R.drawable.ic_ptv_flash_on else R.drawable.ic_ptv_flash_off
                )
            }
        }

        AutoTagLogger.debug { "<=action onClick id=${view.id}" }
    }
}
