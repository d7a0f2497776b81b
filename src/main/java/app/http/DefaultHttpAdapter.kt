/*
 * Implements HttpAdapter by reading values straight off OkHttp requests, responses and bodies.
 */
package app.http

import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.Source
import okio.buffer

internal class DefaultHttpAdapter : HttpAdapter {

    override fun getUrl(request: Request): HttpUrl = request.url

    override fun getStatusCode(response: Response): Int = response.code

    override fun parseMediaType(type: String): MediaType? = type.toMediaTypeOrNull()

    override fun getHeaderCount(request: Request): Int = request.headers.size

    /**
     * Hands the body's source to bodyWrapper and buffers the Source it returns, so reads go
     * through the wrapper.
     */
    override fun bufferBody(
        responseBody: ResponseBody,
        bodyWrapper: (BufferedSource) -> Source
    ): BufferedSource = responseBody.source()
            .let { source ->
                return@let bodyWrapper.invoke(source).buffer()
            }

    /**
     * Returns only the top-level type of the content type, such as application for
     * application/json, or null when the body declares none.
     */
    override fun getContentType(responseBody: ResponseBody): String? = responseBody.contentType()?.type

    override fun getRequestBody(request: Request): RequestBody? = request.body

    override fun getResponseBody(response: Response): ResponseBody? = response.body
}
