/*
 * Reports the throwable to SilentCrashHandler; a null argument throws NullPointerException.
 */
package app.taskmanager2

import app.analytics.SilentCrashHandler

object IgnoreErrorHandler : Function1<Throwable?, Unit> {
	override operator fun invoke(e: Throwable?) {
		SilentCrashHandler(e!!)
	}
}
