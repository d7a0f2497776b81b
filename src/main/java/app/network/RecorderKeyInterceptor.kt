/*
 * Interceptor that adds the recorder key header and swaps the request URL for the one HttpAdapter
 * resolves from the original request.
 */
package app.network

import app.http.HttpAdapter
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class RecorderKeyInterceptor(private val recorderKey: String) : Interceptor, KoinComponent {

    private val urlResolver by inject<HttpAdapter>()

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val url = urlResolver.getUrl(originalRequest)
        val requestBuilder = originalRequest.newBuilder()
            .addHeader("Norvivex-Recorder-Key", recorderKey)

        // A null URL from the adapter throws NullPointerException here, which fails the call.
        val request = requestBuilder
            .url(url!!)
            .build()
        return chain.proceed(request)
    }
}
