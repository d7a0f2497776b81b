package app.updates

import app.network.ResponseBodyLimitInterceptor
import com.norvivex.connectiongateway.retrofit.updates.dto.DownloadResponse
import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse
import download.JsonMapperFactory
import download.ProgressListener
import io.reactivex.Observable
import unnamed.ApiClientFactory

/**
 * The updates service at [baseUrl] (the server's REST address); download progress goes to
 * [listener].
 */
class BaseUrlUpdatesRepository(baseUrl: String, listener: ProgressListener) : UpdatesRepository {

    private val api: AuthorizedUpdatesApi = ApiClientFactory(
        baseUrl = baseUrl,
        serviceClass = AuthorizedUpdatesApi::class.java,
        requestFactory = JsonMapperFactory(),
        timeouts = Triple(30L, 20L, 20L)
    ).apply {
        progressInterceptor = ResponseBodyLimitInterceptor(listener)
    }.createService()!!

    override fun getLastVersion(server: String, port: Int): Observable<VersionResponse> =
        api.getLastVersion(server, port)

    override fun downloadVersion(server: String, version: String, port: Int): Observable<DownloadResponse> =
        api.downloadVersion(server, version, port).map { it.toDownloadResponse(version) }
}
