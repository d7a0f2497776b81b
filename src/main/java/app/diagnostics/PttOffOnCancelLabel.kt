/*
 * Lazy log message supplier that names a PTT-off on cancel.
 */
package app.diagnostics

object PttOffOnCancelLabel : Function0<String> {
    override fun invoke(): String {
        return "pttOffOnCancel"
    }
}
