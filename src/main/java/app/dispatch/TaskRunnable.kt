/*
 * Runs one of three tasks chosen by type: 0 runs a Runnable and passes any Exception to a
 * CallStateErrorHandler, 1 moves the beacon map to the selected beacon with padding for the bottom
 * sheet, and 2 opens a USB camera, picks a preview size and starts the preview. A type outside 0
 * to 2 does nothing. Type 2 does all of its work while holding the session's mSync lock, so it
 * cannot interleave with other code that locks the same object.
 */
package app.dispatch

import app.analytics.Logger2
import app.beacon.map.BeldaRixFragment
import app.beacon5.BeldaRixPreDeploymentUiState
import app.beldarix.CameraPadding
import app.transport.PreviewSize
import app.util.MainThread
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.serenegiant.usb.UVCCamera
import common.camera.model.ErrorToastAction
import common.camera.model.UsbCameraFeature
import kotlin.math.abs

/**
 * Runs one of several tasks, selected by [type].
 */
class TaskRunnable(private val obj1: Any, private val obj2: Any?, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            2 -> {
                val session = obj1 as UsbCameraFeature.CameraSession
                val feature = obj2 as UsbCameraFeature
                synchronized(session.`mSync`) {
                    Logger2.info("UsbCameraFeature", "=>cameraStartPreview")
                    // Code -1 means the session is not ready: no preview was requested, or there
                    // is no surface or control block. Only code 0 goes on.
                    var resultCode = if ((!session.previewing || session.surface == null || session.mCtrlBlock == null)) -1 else 0
                    // A camera is created and opened only when none exists or it is not open yet,
                    // so a repeated call reuses the open camera.
                    if (resultCode == 0 && (session.camera == null || !session.cameraOpened)) {
                        val uvcCamera = UVCCamera()
                        session.camera = uvcCamera

                        try {
                            uvcCamera.open(session.mCtrlBlock)
                            session.cameraOpened = true
                        } catch (e : UnsupportedOperationException) {
                            e.printStackTrace()
                            // An unsupported device also ends with -1, which later calls the
                            // callback's onError.
                            resultCode = -1
                        }
                    }
                    if (resultCode == 0) {
                        val supportedSizes = session.camera?.supportedSizeList
                        var nearestSize: PreviewSize? = null

                        if (supportedSizes != null) {
                            for (previewSize in supportedSizes) {
                                if (previewSize.width == session.width && previewSize.height == session.height) {
                                    nearestSize = previewSize
                                    break
                                }
                            }
                        }
                        // 一致するのは直接見つからない場合の処理
                        if (nearestSize == null) {
                            // Fallback when no size matches exactly. For a 1000x600 request (base
                            // 1.667), 640x480 is skipped because it is narrower. 1280x720 (ratio
                            // 1.778) is taken because its gap of 0.111 is smaller than the gap to
                            // max 0.0. 1280x960 (1.333) is then rejected because its gap of 0.333
                            // is larger.
                            val base = session.width.toDouble() / session.height
                            var max = 0.0
                            var nearest: PreviewSize? = null
                            val sizes = session.camera?.supportedSizeList
                            if (sizes != null) {
                                val it = sizes.iterator()
                                while (true) {
                                    if (!it.hasNext()) break
                                    val sz = it.next()
                                    Logger2.info("UsbCameraFeature", "cameraStartPreview support ${sz.width} ${sz.height}")
                                    val r = sz.width.toDouble() / sz.height
                                    if (sz.width >= session.width && abs(base - r) < abs(base - max)) {
                                        max = r
                                        nearest = sz
                                    }
                                }
                            }
                            Logger2.info("UsbCameraFeature", "cameraStartPreview nearest base=$base near=$max result=$nearest")
                            // When no size is at least as wide as the request, the requested width
                            // and height stay as they are and may fail in setPreviewSize below.
                            if (nearest != null) {
                                session.width = nearest.width
                                session.height = nearest.height
                            }
                        }


                        // The size is tried three ways: the chosen size with the session format,
                        // then 640x480 with that format, then 640x480 with format 0. Only when all
                        // three throw does the code become -2.
                        try {
                            session.camera?.setPreviewSize(session.width, session.height, session.frameFormat)
                        } catch (e : IllegalArgumentException) {
                            e.printStackTrace()
                            try {
                                session.width = 640
                                session.height = 480
                                session.camera?.setPreviewSize(session.width, session.height, session.frameFormat)
                            } catch (e2 : IllegalArgumentException) {
                                e2.printStackTrace()
                                try {
                                    session.camera?.setPreviewSize(session.width, session.height, 0)
                                } catch (e3 : IllegalArgumentException) {
                                    e3.printStackTrace()
                                    resultCode = -2
                                }
                            }
                        }
                    }
                    // Any nonzero code skips the preview, and an error toast action is posted to
                    // the main thread only while the feature still has a context.
                    if (resultCode == 0) {
                        session.camera?.setPreviewDisplay(session.surface)
                        session.camera?.startPreview()
                    } else {
                        val context = feature.context
                        if (context != null) {
                            MainThread.post(ErrorToastAction(context))
                        }
                    }
                    Logger2.info(
                        "UsbCameraFeature",
                        "<=cameraStartPreview " + session.width + " " + session.height + " " + resultCode
                    )
                    val stateCallback = session.stateCallback
                    if (stateCallback != null) {
                        // Only -1 reaches onError. A -2 sizing failure shows the toast but never
                        // calls the callback.
                        if (resultCode == -1) {
                            stateCallback.onError()
                        }
                    }
                }

            }
            // This is Kotlin's run scope function with obj1 as receiver, so the inner run() calls
            // obj1's own run method and not this TaskRunnable's.
            0 -> (obj1 as Runnable).run {
                try {
                    // 実際の処理を実行
                    run()
                } catch (e: Exception) {
                    (obj2 as CallStateErrorHandler).onError(e)
                }
            }
            1 -> {
                val beldaRixFragment = obj1 as BeldaRixFragment
                val preDeploymentUiState = obj2 as BeldaRixPreDeploymentUiState
                val beaconMapManager = beldaRixFragment.beaconMapManager
                if (beaconMapManager != null) {
                    val selectedBeacon = preDeploymentUiState.selectedBeacon
                    val selectedBeaconWasChanged =
                        preDeploymentUiState.selectedBeaconWasChanged
                    val bottomSheetBehavior = beldaRixFragment.bottomSheetBehavior
                    // A collapsed sheet covers only its peek height, otherwise the full height of
                    // the sheet root is used. binding!! throws if the fragment's binding is null.
                    val height: Int =
                        if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == STATE_COLLAPSED) {
                            bottomSheetBehavior.peekHeight
                        } else {
                            beldaRixFragment.binding!!.bottomSheetRoot.height
                        }
                    // For content 2000 px tall and a 600 px sheet, margin is 700, so top padding
                    // is 700 and bottom padding is 1300. Together they add up to the content
                    // height.
                    val margin = (beldaRixFragment.binding!!.contentRoot.height - height) / 2
                    beaconMapManager.selectBeacon(
                        selectedBeacon, selectedBeaconWasChanged, CameraPadding(
                            top = margin.toDouble(),
                            bottom = (margin + height).toDouble()
                        )
                    )
                }
            }
        }
    }
}
