package app.updates

import app.token.TokenManager
import app.util.TrafficRecorder2
import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.updates.dto.DownloadResponse
import com.norvivex.connectiongateway.retrofit.updates.dto.VersionResponse
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The updates service of the signed-in server's gateway. GatewayImpl.getUpdateClient builds [api]
 * on first use (with the download progress listener, if any) and then marks it [initialized].
 */
class AuthorizedUpdatesRepository(
    private val tokenStore: TokenManager,
    val restParameters: RestParameters,
    val trafficRecorder: TrafficRecorder2
) : UpdatesRepository {

    var initialized = false

    lateinit var api: AuthorizedUpdatesApi

    override fun getLastVersion(server: String, port: Int): Observable<VersionResponse> =
        api.getLastVersion(server, port)

    override fun downloadVersion(server: String, version: String, port: Int): Observable<DownloadResponse> =
        api.downloadVersion(server, version, port).map { it.toDownloadResponse(version) }
}

/**
 * The file is named by the response's Content-Disposition, else "<version>.apk"; a response
 * without a body gives a DownloadResponse without a stream.
 */
internal fun Response<ResponseBody>.toDownloadResponse(version: String): DownloadResponse {
    val body = body()
    val fileName = headers()["Content-Disposition"]
        ?.substringAfter("filename=", "")?.trim('"', ' ')?.takeIf { it.isNotEmpty() }
        ?: "$version.apk"
    return DownloadResponse(
        body?.contentLength() ?: 0L,
        fileName,
        body?.contentType()?.toString() ?: "application/vnd.android.package-archive",
        body?.byteStream()
    )
}
