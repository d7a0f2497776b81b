package com.google.android.material.internal

/**
 * Failure-message helper of the file transfer loggers: appends the throwable's message to the
 * prefix the caller has already started and returns the whole line.
 */
object LogMessages {

    @JvmStatic
    fun logMessage(error: Throwable, builder: StringBuilder): String = builder.append(error.message).toString()
}
