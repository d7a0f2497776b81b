/*
 * Lazy log message supplier used when the PTT-up intent arrives.
 */
package app.diagnostics

object PttOffLabel : Function0<String> {
    override fun invoke(): String {
        return "pttOff"
    }
}
