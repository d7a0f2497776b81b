/*
 * Turns hardware key events into push-to-talk down and up calls on the controller, only on devices
 * whose model contains the vendor name in any case. Key code 286 maps straight to down and up. For
 * key code 261, the up is deferred by a timer, and a down within that window cancels it, so a
 * quick release and re-press does not end the talk. The pending timer sits in the companion object
 * and is shared by every instance.
 */
package app.keys4

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class KyoceraKeyHandler(private val controller: DeviceFeatures) : HardwareKeyReceiver {
    companion object {
        private var pttSubscription: Disposable? = null
        /**
         * The delay is 600 ms for the one model string matched here and 100 ms otherwise; both
         * values are fixed once, when the companion object initializes.
         */
        private val longPressMillis = if (Build.MODEL.contains("KYOCERA-E6560")) 600L else 100L
        private val isKyoceraDevice = Build.MODEL.contains("Kyocera", ignoreCase = true)
    }

    override fun onPause() { }

    override fun register(ctx: Context) {
        Logger2.debug("KyoceraHardwarePTT", "onCreate")
    }

    override fun unregister() { }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning false lets the caller handle the key as usual on other devices.
        if (!isKyoceraDevice) { return false }

        Logger2.info("KyoceraHardwarePTT", "onKeyDown ${Build.MODEL} $keyCode $event")

        return when (keyCode) {
            261 -> {
                // A new press cancels a release that is still pending
                pttSubscription?.takeIf { !it.isDisposed }?.dispose()
                controller.onPttDown()
                true
            }
            286 -> {
                controller.onPttDown()
                true
            }
            else -> false
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (!isKyoceraDevice) { return false }

        Logger2.info("KyoceraHardwarePTT", "onKeyUp ${Build.MODEL} $keyCode $event")

        return when (keyCode) {
            261 -> {
                // Release is reported only after a short delay
                pttSubscription = Observable.timer(longPressMillis, TimeUnit.MILLISECONDS).subscribe({
                    controller.onPttUp()
                }, { SilentCrashHandler(it) })
                true
            }
            286 -> {
                controller.onPttUp()
                true
            }
            else -> false
        }
    }
}
