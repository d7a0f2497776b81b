/*
 * Builds the log message for leaving command handling, reading the current boolean from the shared
 * reference at invoke time.
 */
package app.di

import kotlin.jvm.internal.Ref

class StartStickyLogger(private val startSticky: Ref.BooleanRef) : () -> String {
    override fun invoke(): String =
        StringBuilder("<=handleCommand startSticky=")
            .append(startSticky.element)
            .toString()
}
