/*
 * Prints each received throwable's stack trace to standard error, like ErrorLogger.
 */
package app.call5

private object StackTraceLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
