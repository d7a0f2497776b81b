package callrequest

import unnamed.LogBuilder

class GetExistingCallRequestErrorLog(
    val error: Throwable
) : () -> String {

    /**
     * Appends the whole Throwable, not just its message, so the exception type appears in the log.
     */
    override fun invoke() = LogBuilder
        .begin("getExistingCallRequest err ")
        .append(error)
        .toString()
}
