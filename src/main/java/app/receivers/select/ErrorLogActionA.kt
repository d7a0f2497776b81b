/*
 * Hands each error it receives to SilentCrashHandler, by way of a private helper.
 */
package app.receivers.select

import app.analytics.SilentCrashHandler

object ErrorLogActionA : Function1<Throwable, Unit> {

    private fun call(it: Throwable) { SilentCrashHandler(it) }

    override fun invoke(p1: Throwable) {
		call(p1)
	}
}
