/*
 * Prints the stack trace of each throwable it receives to standard error.
 */
package app.call5

private object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        p1.printStackTrace()
    }
}
