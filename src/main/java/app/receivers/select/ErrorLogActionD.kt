/*
 * Hands each error it receives to SilentCrashHandler by constructing it.
 */
package app.receivers.select

import app.analytics.SilentCrashHandler

object ErrorLogActionD : Function1<Throwable, Unit> {
	override fun invoke(p1: Throwable) {
		SilentCrashHandler(p1)
	}
}
