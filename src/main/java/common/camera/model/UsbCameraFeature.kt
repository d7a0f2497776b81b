/*
 * Connects USB cameras to the app. onInit registers a USBMonitor whose DeviceListener records the
 * device and its control block in the shared CameraSession, and onCleared unregisters the monitor
 * and disconnects. CameraSession acts as the CameraController: callers set a surface, size and
 * callback, then startCameraPreview creates a handler thread on first use and queues the preview
 * task once a surface and a control block exist. Disconnects send the stop work through
 * runOnCameraThread, and attach and detach also post toasts to the main thread when a context is
 * set.
 */
package common.camera.model

import android.content.Context
import android.hardware.Camera
import android.hardware.usb.UsbDevice
import android.os.HandlerThread
import android.view.Surface
import android.widget.Toast
import app.analytics.Logger2
import app.capture.CameraController
import app.capture.StateCallback
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.MessageChannel
import app.dispatch.TaskRunnable
import app.feature.levelcontrol.WheelScrollTask
import app.features.FrameListener
import app.handler.AsyncHandler
import app.util.MainThread
import com.serenegiant.usb.USBMonitor
import com.serenegiant.usb.USBMonitor.OnDeviceConnectListener
import com.serenegiant.usb.USBMonitor.UsbControlBlock
import com.serenegiant.usb.UVCCamera
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import java.io.IOException

class UsbCameraFeature : NavScreen {
    /**
     * Set by onInit and cleared by onCleared. While it is null, onAttach skips the permission
     * request and open() leaves controlBlock null.
     */
    private var usbMonitor: USBMonitor? = null
    /**
     * Set only in onInit. Attach and detach toasts are skipped while it is null.
     */
    var context: Context? = null
    val featureType: FeatureId = FeatureId.UsbCamera
    private val deviceListener = DeviceListener()
    val session = CameraSession()

    override val id: FeatureId
        get() = featureType

    inner class DeviceListener : OnDeviceConnectListener {
        /**
         * Requests permission and stores the device without taking the session lock. The control
         * block is set separately, by c or by open().
         */
        override fun onAttach(device: UsbDevice) {
            Logger2.info("UsbCameraFeature", "=>onAttach")

            this@UsbCameraFeature.context?.let { appCtx ->
                MainThread.post(AttachedToastAction(appCtx))
            }
            usbMonitor?.requestPermission(device)
            Logger2.info("UsbCameraFeature", "=>setDevice")
            session.device = device
            Logger2.info("UsbCameraFeature", "<=setDevice")
            Logger2.info("UsbCameraFeature", "<=onAttach")
        }

        /**
         * Passes null to disconnect, so the stored device is cleared as well and the extra
         * WheelScrollTask is queued.
         */
        override fun onDettach(device: UsbDevice) {
            this@UsbCameraFeature.context?.let { appCtx ->
                MainThread.post(DetachedToastAction(appCtx))
            }
            session.disconnect(null)
        }

        /**
         * Stores the control block and the device together under the session lock, so a disconnect
         * cannot run between the two writes.
         */
        override fun c(device: UsbDevice, ctrlBlock: UsbControlBlock) {
            Logger2.info("UsbCameraFeature", "=>onConnected")
            Logger2.info("UsbCameraFeature", "=>onConnect")
            synchronized(session.lock) {
                session.controlBlock = ctrlBlock
                session.device = device
            }
            Logger2.info("UsbCameraFeature", "<=onConnect")
            Logger2.info("UsbCameraFeature", "<=onConnected")
        }

        /**
         * Passes the device, so disconnect drops only the control block and keeps the stored
         * device.
         */
        override fun b(device: UsbDevice) {
            session.disconnect(device)
        }

        override fun e(device: UsbDevice) {}
        override fun f(device: UsbDevice) {}

        private inner class AttachedToastAction(private val context: Context) : () -> Unit {
            override fun invoke() {
                Toast.makeText(context, context.resources.getString(R.string.usb_camera_toast_attached), Toast.LENGTH_SHORT).show()
            }
        }

        private inner class DetachedToastAction(private val context: Context) : () -> Unit {
            override fun invoke() {
                Toast.makeText(context, context.resources.getString(R.string.usb_camera_toast_detached), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Holds USB camera state; camera work runs on one handler thread that startCameraPreview() creates
     * lazily.
     */
    inner class CameraSession : CameraController {
        /**
         * Guards controlBlock and device against concurrent writes from the listener and from
         * disconnect. StopPreviewTask also holds it while stopping the preview.
         */
        val lock: Any = Any()
        var controlBlock: UsbControlBlock? = null
        var camera: UVCCamera? = null
        var device: UsbDevice? = null
        /**
         * Defaults to 640x480. setPreviewSize overwrites both values and resets frameFormat to 1.
         */
        var width: Int = 640
        var height: Int = 480
        var frameFormat: Int = 1
        var surface: Surface? = null
        var stateCallback: StateCallback? = null
        var cameraOpened: Boolean = false
        /**
         * Set by startCameraPreview on the calling thread and cleared by StopPreviewTask on the
         * camera thread, so each write must be visible to the other thread.
         */
        @Volatile
        var previewing: Boolean = false
        /**
         * Created once by startCameraPreview and not cleared in this class. Until it exists,
         * runOnCameraThread drops every task.
         */
        var handler: AsyncHandler? = null
        /**
         * Id of the handler thread, or -1 before that thread exists.
         */
        var threadId: Long = -1L

        /**
         * Returns early when there is no device. Otherwise it builds a new control block from the
         * monitor and throws IOException if permission is missing.
         */
        override fun open() {
            Logger2.info("UsbCameraFeature", "=>open")
            val curDevice = this.device ?: return
            controlBlock = usbMonitor?.let { monitor ->
                if (!monitor.hasPermission(curDevice)) {
                    throw IOException("has no permission or invalid UsbDevice(already disconnected?)")
                }
                UsbControlBlock(monitor, curDevice)
            }
            Logger2.info("UsbCameraFeature", "<=open")
        }

        override fun stopPreview() {}

        override fun close() {}

        override fun setCallback(callback: StateCallback?) {
            stateCallback = callback
        }

        override fun setPreviewSurface(surface: Surface?) {
            this.surface = surface
        }

        override fun setPreviewSize(width: Int, height: Int) {
            this.width = width
            this.height = height
            frameFormat = 1
        }

        /**
         * Installs a FrameListener built from the current width, height and callback. Nothing
         * happens when no camera is set.
         */
        override fun takePicture(callback: Camera.PictureCallback?) {
            camera?.let { it.setFrameCallback(FrameListener(it, width, height, callback), 3) }
        }

        override fun startCameraPreview() {
            // The first call starts the handler thread and records its id. Later calls reuse the
            // same thread.
            handler ?: run {
                val handlerThread = HandlerThread("UsbCameraFeature")
                handlerThread.start()
                handler = AsyncHandler(handlerThread.looper)
                threadId = handler?.looper?.thread?.id ?: -1L
            }
            previewing = true
            // The preview task is queued only when both a surface and a control block are set.
            // Otherwise previewing is still left true.
            if (previewing && surface != null && controlBlock != null) {
                runOnCameraThread(TaskRunnable(this, this@UsbCameraFeature, 2))
            }
        }

        fun isDeviceAttached(): Boolean = device != null

        /**
         * A null device means a full disconnect: the control block and the stored device are both
         * cleared, and a WheelScrollTask follows the stop task. A non-null device clears only the
         * control block.
         */
        fun disconnect(device: UsbDevice?) {
            Logger2.info("UsbCameraFeature", StringBuilder("=>onDisconnect device: ").append(device?.deviceName).toString())
            synchronized(lock) {
                controlBlock = null
                if (device == null) {
                    this.device = null
                }
            }
            runOnCameraThread(StopPreviewTask(this))
            if (device == null) {
                runOnCameraThread(WheelScrollTask(this, 1))
            }
            Logger2.info("UsbCameraFeature", "<=onDisconnect")
        }

        /**
         * Locks on the CameraSession instance, not on lock. Any pending post of the same runnable
         * object is removed first. The runnable then runs inline when the caller is already on the
         * camera thread, or is posted otherwise.
         */
        @Synchronized
        fun runOnCameraThread(runnable: Runnable) {
            try {
                // Does nothing until startCameraPreview() has created the handler.
                handler?.run {
                    removeCallbacks(runnable)
                    if (threadId == Thread.currentThread().id) {
                        runnable?.run()
                    } else {
                        post(runnable)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Must run before any device is reported, because the registered monitor is what delivers the
     * DeviceListener callbacks.
     */
    override fun onInit(ctx: Context) {
        Logger2.info("UsbCameraFeature", "=>enable")
        context = ctx
        usbMonitor = USBMonitor(ctx, deviceListener).also { monitor ->
            monitor.register()
        }
        Logger2.info("UsbCameraFeature", "<=enable")
    }

    /**
     * Destroys and drops the monitor first, then performs a full disconnect so the device and
     * control block are cleared.
     */
    override fun onCleared() {
        Logger2.info("UsbCameraFeature", "=>disable")
        usbMonitor?.unregister()
        usbMonitor?.destroy()
        usbMonitor = null
        session.disconnect(null)
        Logger2.info("UsbCameraFeature", "<=disable")
    }

    /**
     * These NavScreen members return no menu entries, events or items, and canNavigate always
     * allows navigation.
     */
    override fun getNavEntry(): FeatureMenuItem? = null

    override fun getEvents(): Collection<Event>? = null

    override fun <T> createItems(o: T): List<FeatureViewFactory<T>> = ArrayList()

    override fun canNavigate(context: Context): Boolean = true

    override fun getHost(): MessageChannel? = null

    override fun getNavEntries(o: Any?): List<FeatureMenuItem> = ArrayList()
}
