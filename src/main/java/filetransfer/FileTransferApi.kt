/*
 * Declares the Retrofit endpoints of the file transfer service as RxJava Observables: a multipart
 * upload, plus downloads of a file or its thumbnail. Every call sends the authorization value as a
 * header and asks for JSON version 1.0; downloads name the file by a File-Id header.
 */
package filetransfer

import com.norvivex.connectiongateway.retrofit.filetransfer.dto.FileTransferUploadResponse


import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import io.reactivex.Observable

interface FileTransferApi {

    @Multipart
    @Streaming
    @Headers("Accept:application/json;version:1.0")
    @POST("/actions/files")
    fun uploadFile(
        @Header("Authorization") authorization: String,
        @Header("Content-SHA1") contentSha1: String,
        @Part file: MultipartBody.Part
    ): Observable<FileTransferUploadResponse>

    @Streaming
    @Headers("Accept:application/json;version:1.0")
    @GET("/actions/files")
    fun downloadFile(
        @Header("Authorization") authorization: String,
        @Header("File-Id") fileId: String
    ): Observable<Response<ResponseBody>>

    @Streaming
    @Headers("Accept:application/json;version:1.0")
    @GET("/actions/files/thumbnail")
    fun downloadThumbnail(
        @Header("Authorization") authorization: String,
        @Header("File-Id") fileId: String
    ): Observable<Response<ResponseBody>>
}
