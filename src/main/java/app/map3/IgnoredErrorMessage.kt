/*
 * Builds a log message only when invoked, formatting the error after a fixed updateLabels prefix.
 */
package app.map3

import com.google.android.material.internal.ThrowableFormatter

class IgnoredErrorMessage(private val error: Throwable) : () -> String {
    override fun invoke(): String {
        val builder = StringBuilder("updateLabels: ignoredEx: ")
        return ThrowableFormatter.format(error, builder)
    }
}
