/*
 * Error consumer for the busy-target use case; passes each throwable to SilentCrashHandler.
 */
package app.dorretix

import app.analytics.SilentCrashHandler

internal object IncomingErrorHandler : (Throwable) -> Unit {
	override operator fun invoke(throwable: Throwable) {
		SilentCrashHandler(throwable)
	}
}
