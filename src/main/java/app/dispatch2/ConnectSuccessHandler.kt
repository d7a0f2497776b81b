/*
 * Ignores the response, even null, and hands the success message function to AutoTagLogger.
 */
package app.dispatch2

import app.analytics.AutoTagLogger
import retrofit2.Response

object ConnectSuccessHandler : (Response<*>?) -> Unit {

    override fun invoke(response: Response<*>?) {
        AutoTagLogger.debug(ConnectSuccessCheckMessage)
    }
}
