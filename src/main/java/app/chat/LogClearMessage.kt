/*
 * Builds the debug line that reports the clearMessage flag, null included.
 */
package app.chat

class LogClearMessage(private val clearMessage: Boolean?) : () -> String {
    override fun invoke() =
        StringBuilder("onViewCreated clearMessage ")
                  .append(clearMessage).toString()
}
