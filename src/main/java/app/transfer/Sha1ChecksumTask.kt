/*
 * Computes a file's SHA-1, then uploads the file's bytes with that hash through the service. The
 * file is read twice: first streamed in 1024-byte chunks for the digest, then read fully into
 * memory for the upload.
 */
package app.transfer

import app.transfer.FileTransferService.UploadListener
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Formatter
import java.util.concurrent.Callable

class Sha1ChecksumTask(val file: File, val service: FileTransferService2, val name: String?, val mimeType: String, val listener: UploadListener, val unloadedMessageId: String) : Callable<Unit> {

  @Throws(IOException::class, NoSuchAlgorithmException::class)
  override fun call() {
    val digest = MessageDigest.getInstance("SHA1")
    SentryFileInputStream.Factory.create(FileInputStream(file), file).use { fileInputStream ->
      BufferedInputStream(fileInputStream).use { bufferedInputStream ->
        val buffer = ByteArray(1024)
        while (true) {
          val read = bufferedInputStream.read(buffer)
          // read returns -1 only at end of stream. A smaller read still updates the digest with
          // just the bytes actually read.
          if (read == -1) break
          digest.update(buffer, 0, read)
        }
      }
    }
    val formatter = Formatter()
    for (b in digest.digest()) {
      // %02x writes two lowercase hex digits for each byte, so a 20-byte digest becomes a
      // 40-character string. For example, the byte 0x0a is written as "0a".
      formatter.format("%02x", b)
    }
    val sha1 = formatter.toString()
    val data = file.readBytes()
    service.uploadFileBytes(data = data, name = name, contextType = mimeType, hash = sha1, listener = listener, timeouts = null, unloadedMessageId = unloadedMessageId)
  }
}
