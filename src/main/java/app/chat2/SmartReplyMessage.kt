/*
 * Builds, on demand, a log line with the chat id and the smart reply text.
 */
package app.chat2

class SmartReplyMessage(private val chatId: Int, private val message: String) : Function0<String> {
    override fun invoke(): String = "smartReply chatId=$chatId message=$message"
}
