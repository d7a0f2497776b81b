/*
 * Error consumer for the rejected-call subscription; passes each throwable to SilentCrashHandler.
 */
package app.dorretix

import app.analytics.SilentCrashHandler

internal object BusyCallErrorHandler : (Throwable) -> Unit {
	override operator fun invoke(throwable: Throwable) {
		SilentCrashHandler(throwable)
	}
}
