/*
 * Callable that passes the stream, size, target file and optional request to the service's
 * copyFileAndUpdateProgress. Any IOException propagates to the caller.
 */
package app.transfer

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Callable

class StreamUploadTask(val service: FileTransferService2, val stream: InputStream, val size: Long, val file: File, val listener: TransferRequest?) : Callable<Unit> {

  @Throws(IOException::class)
  override fun call() {
    service.copyFileAndUpdateProgress(stream, size, file, listener)
  }
}
