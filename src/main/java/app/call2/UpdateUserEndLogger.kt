/*
 * Each invocation builds "updateUser end " followed by the controller's current describeState
 * text, so the state is read only when the message is built.
 */
package app.call2

internal class UpdateUserEndLogger(
    private val controller: CallController2,
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("updateUser end ")
            .append(CallController2.describeState(controller))
            .toString()
    }
}
