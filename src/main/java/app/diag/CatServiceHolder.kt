/*
 * Holds one process-wide KeyEventHandler, built from the DeviceFeatures passed on the first call;
 * every later call returns that same instance and ignores its argument.
 */
package app.diag

import com.norvivex.flex.service.hardware.cat.KeyEventHandler
import app.diagnostics.DeviceFeatures

class CatServiceHolder {

    companion object {

        @Volatile
        private var cachedService: KeyEventHandler? = null

        // Double-checked lazy creation of the shared handler
        @JvmStatic
        fun provide(deviceFeatures: DeviceFeatures): KeyEventHandler {
            return cachedService ?: synchronized(CatServiceHolder) {
                cachedService ?: KeyEventHandler(deviceFeatures).also {
                    cachedService = it }
            }
        }
    }
}
