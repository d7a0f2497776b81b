/*
 * Builds a log line from the error message and, for an HttpException, its status code; otherwise
 * "null" is written.
 */
package callrequest

import retrofit2.HttpException

class GetExistingCallRequestResumeErrorLog(
    val error: Throwable
) : () -> String {

    override fun invoke() = StringBuilder("getExistingCallRequest onErrorResumeNext ")
        .append(error.message)
        .append(' ')
        .append((error as? HttpException)?.code())
        .toString()
}
