/*
 * No-argument function that returns the fixed text cancelLwpTimer on every call.
 */
package app.emergency5

object CancelLwpLog : Function0<String> {
    override fun invoke(): String {
        return "cancelLwpTimer"
    }
}
