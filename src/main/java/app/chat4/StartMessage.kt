/*
 * No-argument function that returns the fixed text start on every call.
 */
package app.chat4

internal object StartMessage : Function0<String> {
    override fun invoke(): String {
        return "start"
    }
}
