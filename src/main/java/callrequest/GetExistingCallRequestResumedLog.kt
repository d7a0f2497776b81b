/*
 * Returns the same fixed log string on every call, with nothing to format.
 */
package callrequest

object GetExistingCallRequestResumedLog : () -> String {

    override fun invoke() = "getExistingCallRequest resumed, UPDATE CR service!"
}
