/*
 * Returns the held throwable's toString text, built only when invoked.
 */
package app.chat

class ErrorStringLambda(private val e: Throwable) : () -> String {
    override fun invoke(): String {
        val throwable = e
        return throwable.toString()
    }
}
