/*
 * Singleton function object returning a constant log message each time it is invoked.
 */
package app.emergency3

object CompleteOutsideLog: () -> String {
    override fun invoke(): String = "completeOutsideEmergency"
}
