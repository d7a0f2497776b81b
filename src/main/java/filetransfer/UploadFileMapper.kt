package filetransfer

import com.norvivex.connectiongateway.retrofit.filetransfer.dto.FileTransferUploadResponse

import cq.l_2

import gq.o_2

import okhttp3.MultipartBody

/**
 * Carries the checksum and multipart part until a token is available, then issues the upload; null
 * if the api is absent.
 */
internal class UploadFileMapper(
    private val owner: FileTransferRepositoryImpl,
    private val checksum: String,
    private val requestBody: MultipartBody.Part
) : o_2<String, l_2<FileTransferUploadResponse>?> {
    override fun apply(token: String): l_2<FileTransferUploadResponse>? {
        return owner.api?.uploadFile(token, checksum, requestBody)
    }
}
