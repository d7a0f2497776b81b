package filetransfer

import com.norvivex.connectiongateway.retrofit.filetransfer.dto.FileTransferUploadResponse

import cq.l_2

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response

/**
 * Callers never pass a token; each call is routed through the token store first.
 */
interface FileTransferRepository {
    fun upload(file: MultipartBody.Part, contentSha1: String): l_2<FileTransferUploadResponse>
    fun download(fileId: String): l_2<Response<ResponseBody>>
    fun downloadThumbnail(fileId: String): l_2<Response<ResponseBody>>
}
