/*
 * Gives a throwable's toString text only when the logger calls it.
 */
package app.chat

class ErrorDetailLambda(private val e: Throwable) : () -> String {
    override fun invoke(): String {
        val throwable = e
        return throwable.toString()
    }
}
