/*
 * Passes each error to SilentCrashHandler by building one with the throwable.
 */
package app.map4

import app.analytics.SilentCrashHandler

private object ReportErrorAction : (Throwable) -> Unit {
	override fun invoke(e: Throwable) {
		SilentCrashHandler(e)
	}
}
