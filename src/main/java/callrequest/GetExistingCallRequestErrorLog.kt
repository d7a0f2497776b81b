/*
 * Builds the text "getExistingCallRequest err" followed by the error's string form.
 */
package callrequest

class GetExistingCallRequestErrorLog(
    val error: Throwable
) : () -> String {

    override fun invoke() = StringBuilder("getExistingCallRequest err ")
        .append(error)
        .toString()
}
