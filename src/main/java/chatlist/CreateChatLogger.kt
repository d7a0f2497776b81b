/*
 * Supplies the constant log text recorded when creating a new chat.
 */
package chatlist

internal object CreateChatLogger : Function0<Any?> {
    override fun invoke(): String = "onCreateNewChat"
}
