/*
 * An OkHttp interceptor that passes every request on unchanged. When the prefs report status 401
 * for the response, it emits the invalid token message id on the owner's error subject.
 */
package app.map5

import com.norvivex.flex.novatek.R
import okhttp3.Interceptor
import okhttp3.Response

class TokenValidationInterceptor(
    private val owner: MapboxMapFragment,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (owner.mapboxPrefs.value.getStatusCode(response) == 401) {
            owner.errorSubject.onNext(R.string.map_mapbox_token_invalid_error)
        }
        return response
    }
}
