/*
 * Interceptor that proceeds with the request and, when the response body reports more than 1000
 * bytes, rebuilds the response with a ProgressResponseBody that reports to the listener; smaller
 * bodies pass through unchanged.
 */
package app.network

import app.http.HttpAdapter
import download.ProgressListener
import download.ProgressResponseBody
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ResponseBodyLimitInterceptor(private val listener: ProgressListener) :
    Interceptor, KoinComponent {

    private val bodyHandler: HttpAdapter by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        var originalResponse = chain.proceed(chain.request())
        val body = bodyHandler.getResponseBody(originalResponse)!!
        val length = body.contentLength()
        // contentLength is -1 when the length is unknown, so such bodies are never wrapped; a body
        // of 1000 stays plain while one of 1001 is wrapped.
        if (length > CONTENT_LENGTH_LIMIT) {
            originalResponse = originalResponse.newBuilder()
                .body(ProgressResponseBody(body, listener))
                .build()
        }
        return originalResponse
    }

    companion object {
        private const val CONTENT_LENGTH_LIMIT = 1000L
    }
}
