/*
 * Lazily builds a log line reporting whether the receivers list is empty.
 */
package chat.multisend.search

class NewMessageFragmentLog(private val isEmpty: Boolean) : () -> String {

    override fun invoke(): String =
        StringBuilder("openNewMessageFragment receivers isEmpty=").append(isEmpty).toString()
}
