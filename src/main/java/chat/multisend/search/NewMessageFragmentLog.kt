package chat.multisend.search

import unnamed.LogBuilder

/**
 * Deferred log message builder reporting whether receivers are empty.
 */
class NewMessageFragmentLog(private val isEmpty: Boolean) : () -> String {

    override fun invoke(): String =
        LogBuilder.start("openNewMessageFragment receivers isEmpty=").append(isEmpty).toString()
}
