/*
 * Sends each OkHttp logging interceptor message to Logger2 at debug level under the OkHttp tag.
 */
package app.network

import app.analytics.Logger2
import okhttp3.logging.HttpLoggingInterceptor

internal class HttpLogger : HttpLoggingInterceptor.Logger {

    private val tag = "OkHttp"

    override fun log(message: String) {
        Logger2.debug(tag, message)
    }
}
