/*
 * Defines file transfer operations: upload a multipart part with its SHA-1 checksum, and download
 * a file or its thumbnail by id.
 */
package filetransfer

import com.norvivex.connectiongateway.retrofit.filetransfer.dto.FileTransferUploadResponse


import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import io.reactivex.Observable

interface FileTransferRepository {
    fun upload(file: MultipartBody.Part, contentSha1: String): Observable<FileTransferUploadResponse>
    fun download(fileId: String): Observable<Response<ResponseBody>>
    fun downloadThumbnail(fileId: String): Observable<Response<ResponseBody>>
}
