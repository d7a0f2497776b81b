/*
 * Lazy initializer for busyNotifier, fetching PhoneControl from AppComponentHolder on first
 * access.
 */
package app.dorretix

import app.audio2.PhoneControl
import app.di.AppComponentHolder

internal object BusyNotifierProvider : () -> PhoneControl {
	override operator fun invoke() = AppComponentHolder.getModule(PhoneControl::class.java)
}
