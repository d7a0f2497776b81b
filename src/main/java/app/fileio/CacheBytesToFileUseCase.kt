/*
 * Writes the given bytes to a new millisecond-timestamped file in an app-specific folder under the
 * cache directory, turns that file into a URI, and hands the URI to the upload service. The
 * returned subject emits the SHA-1 string that the upload listener reports, and an error
 * observable is returned when no URI can be made.
 */
package app.fileio

import android.content.Context
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.transfer.FileTransferService
import app.transfer.FileTransferService.UploadListener
import app.util.FileUtils
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CacheBytesToFileUseCase constructor(
    private val context: Context,
    private val uploader: FileTransferService,
    schedulerProvider: SchedulerProvider,
) : ObservableUseCase<String, ByteArray>(schedulerProvider) {

    private val cacheDir = context.cacheDir
    /**
     * Locale.US keeps the digits ASCII whatever the device locale is, giving names shaped like
     * year-month-dayThour:minute:second.millis.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)

    override fun createObservable(params: ByteArray): Observable<String> {
        val configDir = "${cacheDir.absolutePath}/acmeapp_configs"
        val dir = File(configDir)
        if (!dir.exists()) {
            // mkdirs also creates any missing parents, and its result is not checked.
            dir.mkdirs()
        }
        val dateString = dateFormat.format(Date())
        val filePath = "$configDir/$dateString"
        val configFile = File(filePath).apply {
            // Two calls within the same millisecond map to the same name, so the older file is
            // removed and the newer bytes replace it.
            if (exists())
                delete()
            createNewFile()
            writeBytes(params)
        }

        val fileUri = FileUtils.getFileUri(context, configFile)
        if (fileUri == null)
            return Observable.error(Exception("Unable to cache file before sending"))

        // A PublishSubject passes each value only to observers subscribed at the moment it is
        // emitted.
        return PublishSubject.create<String>()
            .also { subject ->
                uploader.uploadUriWithDefaults(fileUri, object: UploadListener {
                    override fun onStarted() {
                        subject.onError(Exception("Failed to send file"))
                    }

                    override fun isCancelled() = true

                    override fun onUploaded(sha1: String) {
                        subject.onNext(sha1)
                    }
                }, filePath)
            }
    }
}
