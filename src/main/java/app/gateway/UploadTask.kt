/*
 * Sends the body as a POST over HTTPS with an Authorization header and application/octet-stream
 * content type, using an SSL socket factory built for the URL's host. It returns the response text
 * for status 200 to 202, or an empty string for any other status.
 */
package app.gateway

import app.net.tls.TlsClients
import app.net.tls.TlsCompatSocketFactory
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.concurrent.Callable
import javax.net.ssl.HttpsURLConnection

class UploadTask(
    private val uploadUrl: String,
    private val token: String,
    private val body: InputStream?) : Callable<String> {

    @Throws(IOException::class)
    override fun call(): String {
        val url = URL(uploadUrl)
        val connection = url.openConnection()
        // A URL that does not open an HTTPS connection makes this cast throw ClassCastException.
        val httpsConnection = connection as HttpsURLConnection

        val socketFactory11 = TlsCompatSocketFactory.TLS12_PROTOCOLS
        val tlsClients = TlsClients
        val host = url.host
        val factory = TlsClients.createSslSocketFactory(host)

        val socketFactory = TlsCompatSocketFactory(factory)

        httpsConnection.sslSocketFactory = socketFactory
        httpsConnection.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

        httpsConnection.setRequestProperty("Authorization", token)
        httpsConnection.requestMethod = "POST"
        httpsConnection.doOutput = true

        httpsConnection.setRequestProperty("Content-Type", "application/octet-stream")

        val outputStream = httpsConnection.outputStream
        val bufferedOutputStream = BufferedOutputStream(outputStream)

        // A null body sends the request with an empty body.
        body?.copyTo(bufferedOutputStream)

        bufferedOutputStream.close()

        // Reading the code finishes the request and waits for the server's reply.
        val responseCode = httpsConnection.responseCode

        val response = if (responseCode in 200..202) httpsConnection.inputStream.bufferedReader().use(BufferedReader::readText) else ""
        httpsConnection.disconnect()

        return response
    }
}
