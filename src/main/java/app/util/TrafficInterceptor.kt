package app.util

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Counts the bytes of each REST request and response for [source] in the traffic recorder.
 */
class TrafficInterceptor(val source: Int, val traffic: TrafficRecorder2?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        traffic?.report(source, (request.body?.contentLength() ?: 0L).coerceAtLeast(0L) + request.headers.byteCount(), true, request.url.encodedPath)
        val response = chain.proceed(request)
        traffic?.report(source, (response.body?.contentLength() ?: 0L).coerceAtLeast(0L) + response.headers.byteCount(), false, request.url.encodedPath)
        return response
    }
}
