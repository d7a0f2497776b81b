/*
 * Lazy log message supplier used when the PTT-down intent arrives.
 */
package app.diagnostics

object PttOnLabel : Function0<String> {
    override fun invoke(): String {
        return "pttOn"
    }
}
