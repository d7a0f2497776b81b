/*
 * Interceptor that appends an IMEI header holding the constructor value to every outgoing request
 * before proceeding.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

internal class ImeiHeaderInterceptor(private val imei: String): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder()
                .addHeader("IMEI", imei)
                .build()
        return chain.proceed(newRequest)
    }
}
