package filetransfer



import okhttp3.ResponseBody

import retrofit2.Response
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Turns a token into a thumbnail call; fails when the api could not be created.
 */
internal class ThumbnailMapper(
    private val owner: FileTransferRepositoryImpl,
    private val fileId: String
) : Function<String, Observable<Response<ResponseBody>>> {
    override fun apply(token: String): Observable<Response<ResponseBody>> {
        return owner.api?.downloadThumbnail(token, fileId)
            ?: Observable.error(IllegalStateException("file transfer api not created"))
    }
}
