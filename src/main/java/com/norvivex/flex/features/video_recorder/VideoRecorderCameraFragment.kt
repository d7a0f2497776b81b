package com.norvivex.flex.features.video_recorder

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.analytics.AutoTagLogger
import app.call6.CallManager2
import app.covert.ui.ShadowCardDialogFragment
import app.di.AppComponentHolder
import app.dialog.DialogManager
import com.norvivex.flex.novatek.R
import com.norvivex.libcapture.NorvivexCapture2View
import feature.shortcut.ViewClickListener

/**
 * The video recorder camera screen: the camera preview of the recorder session (the call manager
 * in VideoRecorder mode), a button that starts and stops recording and a button that closes the
 * screen. The drawer entry opens it ([showCameraScreen]); when its view model is cleared the
 * recorder stops unless the session asks to keep recording ([setStopped]).
 */
class VideoRecorderCameraFragment : ShadowCardDialogFragment() {

    /** The screen's view model; its [VideoRecorderViewModel.session] is the recorder session. */
    val sessionHolder: VideoRecorderViewModel by lazy {
        ViewModelProvider(this)[VideoRecorderViewModel::class.java]
    }

    private var captureView: NorvivexCapture2View? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val preview = NorvivexCapture2View(context, null)
        root.addView(preview, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        captureView = preview
        root.addView(ImageView(context).apply {
            setImageResource(R.drawable.ic_video_recorder_camera)
            setOnClickListener(ViewClickListener(this@VideoRecorderCameraFragment, 1))
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        root.addView(ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            setOnClickListener { closeScreen(false, false) }
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.END))
        return root
    }

    override fun onResume() {
        super.onResume()
        val session = sessionHolder.session
        if (session.state == CallManager2.CallState.Closed) {
            session.open(CallManager2.CallMode.VideoRecorder, CallManager2.CallConfig(
                isPortrait = resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT,
                iconRes = R.drawable.ic_video_recorder_camera,
                title = getString(R.string.feature_video_recorder_camera_title),
                streaming = false,
            ))
        }
        captureView?.let { session.bindView(it, true) }
        session.start()
    }

    override fun onPause() {
        sessionHolder.session.unbindView()
        super.onPause()
    }

    override fun onDestroyView() {
        captureView = null
        super.onDestroyView()
    }

    /** Closes the screen (the close button; PinClickListener's toolbar dismiss). */
    fun closeScreen(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        AppComponentHolder.getModule(DialogManager::class.java)?.removeDialog(VideoRecorderCameraFragment::class.java)
    }

    companion object {

        /** Opens the camera screen unless it is already shown. */
        fun showCameraScreen(context: Context) {
            AutoTagLogger.debug { "showCameraScreen" }
            val dialogManager = AppComponentHolder.getModule(DialogManager::class.java) ?: return
            if (!dialogManager.hasDialog(VideoRecorderCameraFragment::class.java)) {
                dialogManager.addDialogWithoutBundle(VideoRecorderCameraFragment::class.java)
            }
        }

        /** The screen is gone: a [stopped] recorder session stops recording and closes. */
        fun setStopped(stopped: Boolean) {
            if (stopped) {
                AppComponentHolder.getModule(CallManager2::class.java)?.let {
                    it.setRecording(false)
                    it.close()
                }
            }
        }
    }
}
