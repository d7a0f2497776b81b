/*
 * Builds the warning text "createCallRequest err" followed by the error's string form.
 */
package callrequest

class CreateCallRequestErrorLog(
    val error: Throwable
) : () -> String {

    override fun invoke() = StringBuilder("createCallRequest err ")
        .append(error)
        .toString()
}
