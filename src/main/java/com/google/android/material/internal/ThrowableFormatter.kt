package com.google.android.material.internal

/**
 * Failure-message helper shared by the error loggers: appends the throwable's message to the
 * prefix the caller has already started and returns the whole line.
 */
object ThrowableFormatter {

    @JvmStatic
    fun format(error: Throwable, builder: StringBuilder): String = builder.append(error.message).toString()
}
