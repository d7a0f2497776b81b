/*
 * Keeps one process-wide KeyHandler that is created lazily and shared by all callers.
 */
package app.keys6

import app.diagnostics.DeviceFeatures

class KeyHandlerHolder {
	companion object {
		@Volatile
		private var keyHandler: KeyHandler? = null

		// Lazily creates the single shared handler (double-checked locking)
		@JvmStatic
		fun getOrCreate(controller: DeviceFeatures): KeyHandler {
			var instance = keyHandler
			if (instance == null) {
				instance = synchronized(this) {
					// Only the first caller's controller is used; later callers get the existing
					// handler whatever they pass.
					keyHandler ?: KeyHandler(controller).also { keyHandler = it }
				}
			}
			return instance
		}
	}
}
