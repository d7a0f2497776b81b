package filetransfer



import okhttp3.ResponseBody

import retrofit2.Response
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Turns a token into a file download call; fails when the api could not be created.
 */
internal class DownloadFileMapper(
    private val owner: FileTransferRepositoryImpl,
    private val fileId: String
) : Function<String, Observable<Response<ResponseBody>>> {
    override fun apply(token: String): Observable<Response<ResponseBody>> {
        return owner.api?.downloadFile(token, fileId)
            ?: Observable.error(IllegalStateException("file transfer api not created"))
    }
}
