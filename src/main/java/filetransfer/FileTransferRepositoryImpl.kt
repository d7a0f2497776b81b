/*
 * Implements file transfer by building the Retrofit API once, at construction, and sending each
 * request through the token manager. Each public method hands withToken a small mapper holding the
 * request arguments; given a token, the mapper calls the API, or emits IllegalStateException when
 * api is null. Construction sets the server URL, JSON mapping, an IMEI header interceptor and
 * traffic recording under the file transfer request source.
 */
package filetransfer

import com.norvivex.connectiongateway.retrofit.common.dto.RestParameters
import com.norvivex.connectiongateway.retrofit.filetransfer.dto.FileTransferUploadResponse


import app.network.ImeiHeaderInterceptor
import app.token.TokenManager
import app.util.RequestSource
import app.util.TrafficInterceptor
import app.util.TrafficRecorder2
import unnamed.ApiClientFactory
import download.JsonMapperFactory

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import io.reactivex.Observable

class FileTransferRepositoryImpl(
    val tokenStore: TokenManager,
    restParameters: RestParameters,
    trafficRecorder: TrafficRecorder2
) : FileTransferRepository {

    /**
     * Nullable result of createService; the mappers turn null into an error Observable instead of
     * throwing, so callers see failure through onError.
     */
    internal val api: FileTransferApi?

    init {
        val requestSource = RequestSource.SOURCE_SERVICE_FILE_TRANSFER
        val factory = ApiClientFactory(
            restParameters.serverUrl,
            FileTransferApi::class.java,
            JsonMapperFactory(),
            Triple(300L, 300L, 300L),
            strict = true
        )
        factory.imeiInterceptor = ImeiHeaderInterceptor(restParameters.imei)
        factory.trafficInterceptor = TrafficInterceptor(requestSource, trafficRecorder)
        api = factory.createService()
    }

    override fun upload(
        file: MultipartBody.Part,
        contentSha1: String
    ): Observable<FileTransferUploadResponse> {
        return tokenStore.withToken(UploadFileMapper(this, contentSha1, file))
    }

    override fun download(fileId: String): Observable<Response<ResponseBody>> {
        return tokenStore.withToken(DownloadFileMapper(this, fileId))
    }

    override fun downloadThumbnail(fileId: String): Observable<Response<ResponseBody>> {
        return tokenStore.withToken(ThumbnailMapper(this, fileId))
    }
}
