/*
 * Function object that prints the stack trace of each Throwable it gets.
 */
package app.shortcuts3

object StackTracePrinter :  (Throwable) -> Unit {
    override fun invoke(input: Throwable) {
        input.printStackTrace()
    }
}
