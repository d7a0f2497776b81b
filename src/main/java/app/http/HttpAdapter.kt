/*
 * Declares reads of URLs, status codes, header counts, media types and bodies from OkHttp requests
 * and responses.
 */
package app.http

import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.Source

internal interface HttpAdapter {

    fun getUrl(request: Request): HttpUrl

    fun getStatusCode(response: Response): Int

    fun parseMediaType(type: String): MediaType?

    fun getHeaderCount(request: Request): Int

    /**
     * The returned source is the buffered result of bodyWrapper, not the raw body source.
     */
    fun bufferBody(responseBody: ResponseBody, bodyWrapper: (BufferedSource) -> Source): BufferedSource

    fun getContentType(responseBody: ResponseBody): String?

    fun getRequestBody(request: Request): RequestBody?

    fun getResponseBody(response: Response): ResponseBody?
}
