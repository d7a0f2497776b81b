package app.transfer

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.di.AppComponentHolder
import app.emergency2.EmergencyGateway
import app.http.HttpAdapter
import filetransfer.FileTransferRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import java.io.File
import java.io.InputStream
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Uploads and downloads the files of chats through the server's /actions/files endpoints, found on
 * the gateway of the signed-in user. Each transfer is a [TransferRequest] with its own
 * notification; while it runs its entry in [activeTransfers] holds the request, the local file
 * once known, and the subscription.
 */
class FileTransferService2 internal constructor(
    private val gateways: EmergencyGateway,
    private val httpAdapter: HttpAdapter,
) : FileTransferService {

    val context: Context get() = AppComponentHolder.context

    val activeTransfers = ConcurrentHashMap<Int, Triple<TransferRequest, File?, Disposable?>>()
    val disposables = CompositeDisposable()
    private val nextId = AtomicInteger(FIRST_NOTIFICATION_ID)

    /** The file store of the current gateway; fails while no gateway is connected. */
    private fun repository(): Observable<FileTransferRepository> =
        gateways.connections().take(1).map { it.search ?: throw IllegalStateException("no file transfer service") }

    private fun newRequest(title: String): TransferRequest {
        val request = TransferRequest(this, nextId.getAndIncrement(), title)
        activeTransfers[request.id] = Triple(request, null, null)
        request.onStart()
        return request
    }

    override fun cancelNotification(notificationId: Int) {
        activeTransfers.remove(notificationId)?.third?.dispose()
        removeNotification(notificationId)
    }

    fun removeNotification(notificationId: Int) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(notificationId)
    }

    fun deleteFile(file: File) {
        if (file.exists() && !file.delete()) AutoTagLogger.warn { "deleteFile failed ${file.name}" }
    }

    override fun uploadStream(stream: InputStream, size: Long, file: File, connectionId: String, listener: TransferRequest?): Completable =
        Completable.fromCallable(StreamUploadTask(this, stream, size, file, listener))

    /** Copies [stream] into [file], telling [listener] the progress in percent of [size]. */
    fun copyFileAndUpdateProgress(stream: InputStream, size: Long, file: File, listener: TransferRequest?) {
        stream.use { input ->
            file.outputStream().use { output ->
                val buffer = ByteArray(8192)
                var copied = 0L
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                    copied += read
                    if (size > 0) listener?.onProgress((copied * 100 / size).toInt())
                }
            }
        }
    }

    override fun fetchFileNameAndType(hash: String, force: String): Observable<Pair<String, String>> =
        repository().flatMap { it.download(hash) }.map { response ->
            response.body()?.close()
            (response.headers()["File-Name"] ?: force) to (response.headers()["Content-Type"] ?: "")
        }

    /** Downloads the server file [path] (its file id) into [fileName]. */
    override fun uploadFileFromPath(path: String, fileName: File): Completable =
        repository().flatMap { it.download(path) }.flatMapCompletable { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                Completable.error(Exception(response.message()))
            } else {
                Completable.fromCallable { copyFileAndUpdateProgress(body.byteStream(), body.contentLength(), fileName, null) }
            }
        }

    override fun uploadData(data: ByteArray, connectionId: String, listener: FileTransferService.UploadListener) {
        AutoTagLogger.debug(UploadDataLog(data, connectionId))
        uploadFileBytes(data, connectionId, "application/octet-stream", sha1(data), listener, null, "")
    }

    /**
     * Copies the picked content into the cache, then uploads it with its SHA-1 as checksum.
     * [i] is the key of the unloaded message the upload belongs to.
     */
    override fun uploadFromUri(uri: Uri, url: FileTransferService.UploadListener, i: String?, fileName: String) {
        val mimeType = context.contentResolver.getType(uri) ?: "application/octet-stream"
        disposables.add(Completable.fromCallable {
            val file = File(context.cacheDir, fileName.ifEmpty { "upload" })
            val input = context.contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("cannot read $uri")
            copyFileAndUpdateProgress(input, -1, file, null)
            Sha1ChecksumTask(file, this, fileName, mimeType, url, i ?: "").call()
            deleteFile(file)
        }.subscribeOn(Schedulers.io()).subscribe({}, { error ->
            AutoTagLogger.warn(UploadCallableFailureLog(error))
            url.onStarted()
            SilentCrashHandler(error)
        }))
    }

    /** Sends [data] as the multipart file [name] of type [contextType]. */
    fun uploadFileBytes(
        data: ByteArray?,
        name: String?,
        contextType: String,
        hash: String,
        listener: FileTransferService.UploadListener,
        timeouts: Triple<Long, Long, Long>?,
        unloadedMessageId: String,
    ) {
        val fileName = name ?: "file"
        val request = newRequest(fileName)
        if (data == null || listener.isCancelled()) {
            cancelNotification(request.id)
            return
        }
        val part = MultipartBody.Part.createFormData("file", fileName, data.toRequestBody(httpAdapter.parseMediaType(contextType)))
        val disposable = repository().flatMap { it.upload(part, hash) }
            .subscribeOn(Schedulers.io())
            .doOnDispose(ConnectionRunnable(this, request))
            .subscribe({ response ->
                AutoTagLogger.debug(UploadResponseLog(request, response))
                UploadResultHandler(request, listener, response, null)(response.success)
                if (response.success) AutoTagLogger.debug(UploadSuccessLog(fileName))
            }, { error ->
                AutoTagLogger.warn(UploadFailureLog(error))
                UploadErrorHandler(request, listener, null)(error)
            })
        activeTransfers[request.id] = Triple(request, null, disposable)
        disposables.add(disposable)
    }

    override fun downloadAttachment(path: String): Observable<InputStream> =
        repository().flatMap { it.download(path) }.map { response ->
            val body = response.body() ?: throw Exception(response.message())
            AutoTagLogger.debug(AttachmentDownloadLog(path, body))
            body.byteStream()
        }

    override fun downloadFile(hash: String, url: FileTransferService.DownloadListener) {
        AutoTagLogger.debug(DownloadFileLog(hash))
        download(hash, url) { repository -> repository.download(hash) }
    }

    override fun downloadMedia(media: String?, force: FileTransferService.DownloadListener) {
        AutoTagLogger.debug(MediaDownloadRequestLog(null, media))
        if (media == null) return
        download(media, force) { repository -> repository.downloadThumbnail(media) }
    }

    private fun download(
        name: String,
        callback: FileTransferService.DownloadListener,
        call: (FileTransferRepository) -> Observable<retrofit2.Response<ResponseBody>>,
    ) {
        val request = newRequest(name)
        val disposable = repository().flatMap(call)
            .subscribeOn(Schedulers.io())
            .doOnDispose(ConnectionRunnable(this, request))
            .subscribe(DownloadResponseHandler(name, this, request, callback), DownloadErrorHandler(this, request, callback))
        activeTransfers[request.id]?.let { activeTransfers[request.id] = Triple(it.first, it.second, disposable) }
        disposables.add(disposable)
    }

    override fun downloadFromStream(stream: InputStream, size: Long, file: File, mimeType: String, callback: FileTransferService.DownloadListener) {
        AutoTagLogger.debug(NotificationDownloadLog(file))
        copyFileAndUpdateProgress(stream, size, file, null)
        callback.onFileReady(file.name, mimeType)
        callback.onFinished()
    }

    private fun sha1(data: ByteArray): String =
        MessageDigest.getInstance("SHA1").digest(data).joinToString("") { "%02x".format(it) }

    companion object {
        /** Notification ids of transfers start here, above the chat notifications. */
        const val FIRST_NOTIFICATION_ID = 5000

        /** Placeholder for a transfer without a local file. */
        @JvmField
        val EMPTY_FILE = File("")
    }
}

/**
 * Writes a downloaded body into [file] on the io scheduler, then reports the file as ready to
 * [callback] and the request as done; a failure deletes the partial file.
 */
fun downloadStream(
    service: FileTransferService2,
    context: Context,
    stream: InputStream,
    size: Long,
    contentType: String,
    callback: FileTransferService.DownloadListener,
    listener: TransferRequest,
    file: File,
) {
    service.disposables.add(Completable.fromCallable {
        service.copyFileAndUpdateProgress(stream, size, file, listener)
    }.subscribeOn(Schedulers.io()).subscribe({
        AutoTagLogger.debug(NotificationDownloadLog(file))
        NotificationCompletionHandler(callback, file, contentType, listener)(true)
        callback.onFinished()
    }, FileTransferErrorHandler(service, listener)))
}
