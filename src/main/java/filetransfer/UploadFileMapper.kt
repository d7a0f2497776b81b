package filetransfer

import com.norvivex.connectiongateway.retrofit.filetransfer.dto.FileTransferUploadResponse



import okhttp3.MultipartBody
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Carries the checksum and multipart part until a token is available, then issues the upload;
 * fails if the api is absent.
 */
internal class UploadFileMapper(
    private val owner: FileTransferRepositoryImpl,
    private val checksum: String,
    private val requestBody: MultipartBody.Part
) : Function<String, Observable<FileTransferUploadResponse>> {
    override fun apply(token: String): Observable<FileTransferUploadResponse> {
        return owner.api?.uploadFile(token, checksum, requestBody)
            ?: Observable.error(IllegalStateException("file transfer api not created"))
    }
}
