/*
 * No-argument function that returns the fixed text startTimer on every call.
 */
package app.emergency5

object StartTimerLog : Function0<String> {
    override fun invoke(): String {
        return "startTimer"
    }
}
