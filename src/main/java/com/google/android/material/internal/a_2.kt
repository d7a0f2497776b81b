package com.google.android.material.internal

/**
 * Failure-message helper shared by the error loggers: appends the throwable's message to the
 * prefix the caller has already started and returns the whole line.
 */
object a_2 {

    @JvmStatic
    fun a(error: Throwable, builder: StringBuilder): String = builder.append(error.message).toString()

    /** Same as [a], in the form RootTasksErrorLogMessage calls. */
    @JvmStatic
    fun format(error: Throwable, builder: StringBuilder): String = a(error, builder)
}

/** The failure-message helper under the name RootTasksErrorLogMessage uses; [a_2.format] = [a_2.a]. */
typealias ThrowableFormatter = a_2
