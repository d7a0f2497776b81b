/*
 * Constant log text carrying no data, returned on each invoke.
 */
package app.messagelist

object LoadMessagesTagLambda : Function0<String> {
    override fun invoke(): String = "loadMessagesForChannel"
}
