/*
 * Log line with the error message and HTTP code, null when not an HttpException.
 */
package app.update

import retrofit2.HttpException

class GetLastVersionErrorLog(val error: Throwable) : () -> String {
    override fun invoke() = "getLastVersion onErrorResumeNext ${error.message} ${(error as? HttpException)?.code()}"
}
