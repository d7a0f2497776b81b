package app.transfer

import android.net.Uri
import app.service.ServiceHandle
import io.reactivex.Completable
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Service contract for uploads, downloads and their notifications.
 */
interface FileTransferService : ServiceHandle {
  fun cancelNotification(notificationId: Int)

  /**
   * The listener defaults to null, so callers may upload without progress reporting.
   */
  fun uploadStream(stream: InputStream, size: Long, file: File, connectionId: String, listener: TransferRequest? = null): Completable

  fun fetchFileNameAndType(hash: String, force: String): Observable<Pair<String, String>>

  fun uploadFileFromPath(path: String, fileName: File): Completable

  fun uploadData(data: ByteArray, connectionId: String, listener: UploadListener)

  /**
   * fileName defaults to an empty string when the caller does not pass one.
   */
  fun uploadFromUri(uri: Uri, url: UploadListener, i: String?, fileName: String = "")

  /** The same as [uploadFromUri] (the debug file upload screen's name for it). */
  fun upload(uri: Uri, listener: UploadListener, i: String?) = uploadFromUri(uri, listener, i)

  /** uploadFromUri with the default file name, as the config upload calls it. */
  fun uploadUriWithDefaults(uri: Uri, listener: UploadListener, i: String?) = uploadFromUri(uri, listener, i)

  /** uploadFromUri with the default file name, as the task report's file upload calls it. */
  fun uploadUri(uri: Uri, listener: UploadListener, i: String?) = uploadFromUri(uri, listener, i)

  fun downloadAttachment(path: String): Observable<InputStream>

  fun downloadFile(hash: String, url: DownloadListener)

  fun downloadMedia(media: String?, force: DownloadListener)

  /**
   * May throw IOException while reading the stream or writing the file.
   */
  @Throws(IOException::class)
  fun downloadFromStream(stream: InputStream, size: Long, file: File, mimeType: String, callback: DownloadListener)

  /**
   * Callbacks for download progress; onFileReady passes the file name and its MIME type.
   */
  interface DownloadListener {
    fun onStarted()

    fun onFinished()

    fun onFileReady(name: String, mimeType: String)
  }

  /**
   * Upload callbacks; isCancelled lets the uploader ask whether to stop.
   */
  interface UploadListener {
    fun onStarted()

    fun isCancelled(): Boolean
    fun onUploaded(uuid: String)
  }
}
