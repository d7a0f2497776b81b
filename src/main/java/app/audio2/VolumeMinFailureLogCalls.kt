package app.audio2

/** Appends the exception's text (its class and message) to the log line being built, as [VolumeMinFailureLog] does. */
internal fun StringBuilder.formatException(e: Exception): StringBuilder = append(e)
