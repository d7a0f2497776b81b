package app.audio2

import app.analytics.SilentCrashHandler

object ErrorReporter
	:
	(Throwable) -> Unit
{
	// Throwables are handed on and not rethrown.
	override fun invoke(p1: Throwable)
	{
		SilentCrashHandler(p1)
	}
}
