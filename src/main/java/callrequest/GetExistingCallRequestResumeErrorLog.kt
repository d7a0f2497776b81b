package callrequest

import retrofit2.HttpException
import unnamed.LogBuilder

class GetExistingCallRequestResumeErrorLog(
    val error: Throwable
) : () -> String {

    /**
     * The HTTP status is appended only for an HttpException; any other error logs "null" after the
     * message.
     */
    override fun invoke() = LogBuilder
        .begin("getExistingCallRequest onErrorResumeNext ")
        .append(error.message)
        .append(' ')
        .append((error as? HttpException)?.code())
        .toString()
}
