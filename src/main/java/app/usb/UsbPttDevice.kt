/*
 * Finds a USB device matching one of two vendor/product id pairs. It opens the first CDC data
 * interface that has an IN endpoint and starts a background thread that reads from it. attach must
 * run first: it stores the context and UsbManager, registers UsbPttReceiver, and opens a matching
 * device that is already plugged in. The receiver can later set device and call openDevice again.
 * onRawEvent turns a raw payload into a decimal code and sends it either straight to the
 * DeviceFeatures callback or through PttDownEventHandler with an action. detach interrupts the
 * reader thread and unregisters the receiver.
 */
package app.usb

import android.content.Context
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import androidx.annotation.RequiresApi
import app.analytics.AutoTagLogger
import app.diagnostics.DeviceFeatures
import app.ui.support.registerReceiverCompat
import kotlin.concurrent.thread
import org.koin.core.component.KoinComponent
import org.koin.core.Koin

// listen endpoint，不需要OUT
class UsbPttDevice(val callback: DeviceFeatures) : UsbTransport, KoinComponent {
    /**
     * Filled by attach; openDevice and enumerateDevice return early while either this or context
     * is null.
     */
    var usbManager: UsbManager? = null
    var context: Context? = null
    /**
     * Set by enumerateDevice or by UsbPttReceiver before openDevice runs; openDevice does nothing
     * while it is null.
     */
    var device: UsbDevice? = null
    var connection: UsbDeviceConnection? = null
    /**
     * Assigned only in openDevice once an IN endpoint is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var inEndPoint: UsbEndpoint

    /**
     * Becomes true only after an interface is claimed; UsbPttReceiver sets it false on a detach
     * broadcast.
     */
    var connected = false
    /**
     * Holds the reader thread started by openDevice so that detach can interrupt it.
     */
    var thread: Thread? = null
    /**
     * Gets the PTT2 and channel codes from onRawEvent, together with the action to run for each.
     */
    private val handler = PttDownEventHandler(callback)

    private val receiver = UsbPttReceiver(this)

    @RequiresApi
    override fun attach(context: Context) {
        AutoTagLogger.debug {
            "register"
        }
        this.context = context
        usbManager = context.getSystemService(UsbManager::class.java)
        // The local copy allows a smart cast after the null check, which the mutable property
        // itself does not allow.
        val usbManager = usbManager
        if (usbManager == null) {
            AutoTagLogger.warn {
                "register failed: UsbManager is not found"
            }
            return
        }

        val filter = IntentFilter().apply {
            // UsbPttReceiver uses this custom action for its permission-request PendingIntent, so
            // permission results reach the same receiver.
            addAction("android.hardware.usb.host")
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }

        context.registerReceiverCompat(
            receiver = receiver,
            intentFilter = filter,
        )
        // Only a device already present at attach time is opened here; devices plugged in later
        // arrive through the receiver.
        device = enumerateDevice()
        device?.let {
            openDevice()
        }
    }

    @RequiresApi
    override fun detach() {
        AutoTagLogger.debug {
            "unregister"
        }
        // The interrupt is the only signal sent to the reader thread; the connection is not closed
        // here.
        thread?.interrupt()
        context?.unregisterReceiver(receiver)
        // With context cleared, later openDevice and enumerateDevice calls return early until
        // attach runs again.
        context = null
    }

    fun openDevice() {
        AutoTagLogger.debug {
            "initInAndOutEndPointOpen"
        }
        val manager = usbManager
        val usbDevice = device
        AutoTagLogger.debug {
            "getDeviceInterface"
        }
        // Returns silently when attach has not run or no device is set; the two debug logs above
        // run either way.
        if (context == null || manager == null || usbDevice == null) return

        val usbInterfaceList = ArrayList<UsbInterface>()
        for (i in 0 until usbDevice.interfaceCount) {
            val usbInterface = usbDevice.getInterface(i)
            val usbClass = usbInterface.interfaceClass
            // Only CDC data interfaces are searched for an IN endpoint.
            if (UsbConstants.USB_CLASS_CDC_DATA == usbClass) {
                val usbInf = usbDevice.getInterface(i)
                usbInterfaceList.add(usbInf)
            }
        }
        AutoTagLogger.debug {
            "getDeviceInterface interfaces.size=${usbInterfaceList.size}"
        }
        // Missing permission is only logged and does not stop the method.
        if (!manager.hasPermission(usbDevice)) {
            AutoTagLogger.debug {
                "getDeviceInterface no permission"
            }
            AutoTagLogger.error {
                "getDeviceInterface is not have permission, please ignore if you are developer and using unsigned apk."
            }
        }

        // 获取输入端点（IN）
        for (usbInterface in usbInterfaceList) {
            if (usbInterface.interfaceClass != UsbConstants.USB_CLASS_CDC_DATA) continue
            // Takes the first endpoint whose direction is IN; only an IN endpoint is looked for.
            val inEndpoint = (0 until usbInterface.endpointCount)
                .map { index -> usbInterface.getEndpoint(index) }
                .firstOrNull { endpoint ->
                    endpoint.direction == UsbConstants.USB_DIR_IN
                }
            // The first CDC data interface with an IN endpoint wins; later interfaces are never
            // tried.
            if (inEndpoint != null) {
                this.inEndPoint = inEndpoint
                AutoTagLogger.debug {
                    "openDevice i=$usbInterface"
                }
                if (manager.hasPermission(usbDevice)) {
                    AutoTagLogger.debug {
                        "openDevice invoke"
                    }
                } else {
                    AutoTagLogger.error {
                        "openDevice is not have permission, please ignore if you are developer and using unsigned apk."
                    }
                }

                // claimInterface with force set to true disconnects a kernel driver bound to the
                // interface. If opening or claiming fails, the connection is closed and no further
                // interface is tried.
                val usbConn = manager.openDevice(usbDevice)
                if (usbConn == null || !usbConn.claimInterface(usbInterface, true)) {
                    AutoTagLogger.debug {
                        "openDevice close connection"
                    }
                    usbConn?.close()
                    return
                }
                // connection and connected are set only after a successful claim and before the
                // reader thread starts.
                connection = usbConn
                AutoTagLogger.debug {
                    "openDevice is already connected"
                }
                connected = true
                AutoTagLogger.debug {
                    "readMsgAndNotify"
                }
                // thread() starts the reader immediately; it gets this device and the chosen
                // endpoint.
                val threads = BulkReadLoop(this, inEndpoint)
                thread = thread(
                    block = threads,
                )
                return
            }
        }
    }


    /**
     * Returns the first device in deviceList iteration order that matches either vendor/product
     * pair. Returns null if context or manager is missing, or if no device matches. A match
     * without permission is still returned; the missing permission is only logged.
     */
    private fun enumerateDevice(): UsbDevice? {
        val manager = usbManager
        if (context == null) {
            AutoTagLogger.error {
                "enumerateDevice context is null"
            }
            return null
        } else if (manager == null) {
            AutoTagLogger.error {
                "enumerateDevice manager is null"
            }
            return null
        }
        val deviceList = manager.deviceList
        AutoTagLogger.debug {
            "enumerateDevice ${deviceList.size}"
        }

        if (deviceList.isEmpty()) {
            return null
        }
        for (inspectedDevice in deviceList.values) {
            val vendorId = inspectedDevice.vendorId
            val productId = inspectedDevice.productId
            AutoTagLogger.debug {
                "enumerateDevice vid=$vendorId pid=$productId"
            }
            if ((vendorId == 4251 && productId == 37376) || (vendorId == 6421 && productId == 37725)) {
                if (!manager.hasPermission(inspectedDevice)) {
                    AutoTagLogger.error {
                        "enumerateDevice is not have permission, please ignore if you are developer and using unsigned apk."
                    }
                }
                return inspectedDevice
            }
        }
        return null
    }

    // 处理底层数据
    companion object {
        /**
         * Each byte is read as a character code, and the characters are joined and parsed as a
         * decimal Int. For example, bytes 52, 54, 51, 49 give "4631", which calls onPttDown. Bytes
         * that do not form a number throw NumberFormatException, which the catch below logs as a
         * warning.
         */
        fun UsbPttDevice.onRawEvent(data: ByteArray) {
            try {
                val hardwareCode = data.joinToString(separator = "") { it.toInt().toChar().toString() }.toInt()
                AutoTagLogger.debug {
                    val dataStr = data.contentToString()
                    val hardwareCodeStr = hardwareCode.toString()
                    "handleData data=$dataStr hardwareCode=$hardwareCodeStr"
                }
                // The event is computed up front but is only used by the handler branches.
                val event = hardwareCode.toHardwareEvent()
                // PTT1 and SOS codes go straight to the callback; PTT2 and channel codes go
                // through handler with an action built from this device.
                when (hardwareCode) {
                    4631 -> callback.onPttDown()
                    4644 -> callback.onPttUp()

                    6631 -> handler.handleEvent(event, action = StartPollingAction(this))
                    6664 -> handler.handleEvent(event, action = StopPollingAction(this))

                    4555 -> callback.toggleEmergency(true)
                    4544 -> callback.toggleEmergencyUp()

                    22093 -> handler.handleEvent(event, action = NoOpAction)
                    22096 -> handler.handleEvent(event, action = NoOpCallback)

                    else -> AutoTagLogger.error {
                        "handleData unknown hardwareCode=$hardwareCode"
                    }
                }
            } catch (e: Exception) {
                AutoTagLogger.warn {
                    "handleData failed: $e"
                }
            }
        }

        /**
         * Maps the same eight codes to HardwareEvent values; any other code throws
         * IllegalStateException through error().
         */
        private fun Int.toHardwareEvent() = when (this) {
            4631 -> HardwareEvent.PTT1_DOWN
            4644 -> HardwareEvent.PTT1_UP

            6631 -> HardwareEvent.PTT2_DOWN
            6664 -> HardwareEvent.PTT2_UP

            4555 -> HardwareEvent.SOS_DOWN
            4544 -> HardwareEvent.SOS_UP

            22093 -> HardwareEvent.CHANNEL_DOWN
            22096 -> HardwareEvent.CHANNEL_UP

            else -> error("unknown hardware event $this")
        }
    }

    /**
     * Delegates to the KoinComponent default implementation.
     */
    override fun getKoin(): Koin {
        return super.getKoin()
    }

}
