/*
 * Formats the stored throwable through ThrowableFormatter.format, after the prefix "init failed:
 * ".
 */
package app.talnodex

class FailureLogMessage internal constructor(
    private val error: Throwable
) : () -> String {
    
    override fun invoke(): String {
        return com.google.android.material.internal.ThrowableFormatter
            .format(error, StringBuilder("init failed: "))
    }
}
