/*
 * Wraps a response body so that reading it reports download progress. Content length and type pass
 * straight through. On first use, source wraps the body's stream in a ProgressSource via the
 * injected HttpAdapter and reuses it afterwards, so the byte count that ProgressSource keeps is
 * never restarted.
 */
package download

import app.http.HttpAdapter
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ProgressResponseBody(
    private val responseBody: ResponseBody,
    val onProgressDownloadListener: ProgressListener
) : ResponseBody(), KoinComponent {

    private val downloadService: HttpAdapter by inject()
    private lateinit var bufferedSource: BufferedSource

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        // Null if the wrapped response has no content type.
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        if (!::bufferedSource.isInitialized) {
            bufferedSource = downloadService.bufferBody(responseBody) {
                ProgressSource(it, this)
            }
        }
        return bufferedSource
    }
}
