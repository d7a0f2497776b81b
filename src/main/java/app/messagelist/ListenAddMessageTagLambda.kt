/*
 * Constant log text that SetMessagesLambda logs before it replaces the items.
 */
package app.messagelist

object ListenAddMessageTagLambda : Function0<String> {
    override fun invoke(): String = "listenAddMessage.subscribe"
}
