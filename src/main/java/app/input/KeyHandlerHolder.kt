/*
 * Lazily creates one shared PttKeyHandler using double-checked locking on the volatile instance
 * field. The handler keeps the DeviceFeatures passed on the first call. Later calls return that
 * same handler and ignore their argument.
 */
package app.input

import app.diagnostics.DeviceFeatures

object KeyHandlerHolder {

    val provider = KeyHandlerProvider()

    @Volatile
    private var instance: PttKeyHandler? = null

    class KeyHandlerProvider {

        fun getInstance(features: DeviceFeatures): PttKeyHandler {
            var value = instance
            if (value == null) {
                synchronized(this@KeyHandlerProvider) {
                    value = instance
                    if (value == null) {
                        value = PttKeyHandler(features)
                        instance = value!!
                    }
                }
            }

            return value!!
        }
    }
}
