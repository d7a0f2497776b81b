package app.call2

import app.analytics.SilentCrashHandler

/** Hands the given throwable to SilentCrashHandler. */
val ThrowableReporter: (Throwable) -> Unit = { SilentCrashHandler(it) }
