/*
 * Builds a Retrofit service of the given interface type over an OkHttp client for one base URL.
 * The constructor creates the client builder from the URL's host and the strict flag, adds basic
 * HTTP logging and sets the timeouts. Callers then set any of the four optional interceptors and
 * call createService. That call adds the interceptors to the shared builder and builds the client
 * and Retrofit instance. A failure inside createService is logged and returns null.
 */
package unnamed

import app.analytics.AutoTagLogger
import com.google.gson.Gson
import app.network.HttpLogger
import app.network.RequestFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import io.reactivex.schedulers.Schedulers
import app.net.tls.TlsClients
import java.net.URL
import java.util.concurrent.TimeUnit

class ApiClientFactory<T : Any>(
    private val baseUrl: String,
    private val serviceClass: Class<T>,
    requestFactory: RequestFactory,
    timeouts: Triple<Number, Number, Number>,
    strict: Boolean = false,
    retryOnConnectionFailure: Boolean? = null
) {
    private val gsonConverter: Gson = requestFactory.create()
    private val clientBuilder: OkHttpClient.Builder

    var trafficInterceptor: Interceptor? = null
    var recorderInterceptor: Interceptor? = null
    var imeiInterceptor: Interceptor? = null
    var progressInterceptor: Interceptor? = null

    init {
        AutoTagLogger.debug(SdkInfoMessage)
        // An invalid base URL makes the URL constructor throw, so construction fails instead of
        // createService returning null.
        val host = URL(baseUrl).host
        clientBuilder = TlsClients.buildClient(host, strict)
        clientBuilder.addInterceptor(
            HttpLoggingInterceptor(HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BASIC)
        )

        // Timeouts are (connect, read, write) in seconds, and toLong drops fractions, so 2.9
        // becomes 2.
        val connect = timeouts.first.toLong()
        val read = timeouts.second.toLong()
        val write = timeouts.third.toLong()
        clientBuilder.connectTimeout(connect, TimeUnit.SECONDS)
        clientBuilder.readTimeout(read, TimeUnit.SECONDS)
        clientBuilder.writeTimeout(write, TimeUnit.SECONDS)

        // Null keeps OkHttp's own retry default.
        if (retryOnConnectionFailure != null) {
            clientBuilder.retryOnConnectionFailure(retryOnConnectionFailure)
        }
    }

    fun createService(): T? {
        return try {
            AutoTagLogger.debug {
                val sb = StringBuilder("create strict=false imei=")
                    .append(imeiInterceptor != null)
                    .append(" progress=").append(progressInterceptor != null)
                    .append(" recorder=").append(recorderInterceptor != null)
                    .append(" traffic=").append(trafficInterceptor != null)
                sb.toString()
            }

            // Interceptors are appended to the same builder on every call, so a second
            // createService registers them again.
            imeiInterceptor?.let { clientBuilder.addInterceptor(it) }
            progressInterceptor?.let { clientBuilder.addInterceptor(it) }
            recorderInterceptor?.let { clientBuilder.addInterceptor(it) }
            // Traffic is a network interceptor, so it runs after the application interceptors
            // above and sees requests as sent.
            trafficInterceptor?.let { clientBuilder.addNetworkInterceptor(it) }

            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create(gsonConverter))
                .client(clientBuilder.build())
                .build()
            retrofit.create(serviceClass)
        } catch (e: Exception) {
            AutoTagLogger.warn { ExceptionFormatter.format(e, StringBuilder("create failed: ")) }
            null
        }
    }
}
