/*
 * Log message supplier that returns the constant start text each time.
 */
package app.location

class StartLog : Function0<String> {
    override fun invoke() = "start"
}
