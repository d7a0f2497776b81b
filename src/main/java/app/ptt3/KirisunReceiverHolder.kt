/*
 * Keeps one key receiver per process, created on the first request.
 */
package app.ptt3

import app.diagnostics.DeviceFeatures

class KirisunReceiverHolder {
    companion object Factory {
        @Volatile private var instance: KirisunKeyReceiver? = null
        @JvmStatic operator fun invoke(host: DeviceFeatures): KirisunKeyReceiver = instance
                ?: synchronized(this) {
                    instance
                            ?: KirisunKeyReceiver(host).also { instance = it }
                }

        /** The shared receiver, as the call dialogs ask for it ([invoke]). */
        @JvmStatic fun get(host: DeviceFeatures): KirisunKeyReceiver = invoke(host)
    }
}
