/*
 * Returns the text of a file identified by an id, reading it from the app's files directory or,
 * when it is absent, first downloading it there through the transfer service. Text that
 * ContentValidator accepts is flattened by trimming and joining its lines. Rejected text causes
 * the file to be deleted and the stream to complete without a value. FileDirectory supplies the
 * shared folder for both the download target and the reads.
 */
package app.fileio

import android.content.Context
import app.analytics.AutoTagLogger
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.transfer.FileTransferService
import app.util.ContentValidator
import io.reactivex.Observable
import java.io.File
import java.io.IOException
import kotlin.io.NoSuchFileException

class FileReadUseCase constructor(
    context: Context,
    private val uploader: FileTransferService,
    schedulerProvider: SchedulerProvider,
) : ObservableUseCase<String, String>(schedulerProvider) {

    /**
     * Rooted at context.filesDir, so downloads and reads use the same folder.
     */
    val directory = FileDirectory(context)

    override fun createObservable(params: String): Observable<String> {
        // The existence check runs inside switchMap, so it happens again on each subscription
        // rather than once when the observable is built.
        return Observable.just(params)
            .switchMap { fileId ->
                // if by chance we already downloaded it, just return it
                when (directory.hasFileForId(fileId)) {
                    true -> readFile(fileId)
                    false -> {
                        AutoTagLogger.debug { "downloadAndReadFileToStringObservable: $fileId" }
                        uploader
                            .downloadAttachment(fileId)
                            .map { inputStream ->
                                try {
                                    try {
                                        // Deleting and then recreating the file leaves an empty
                                        // file for the copy; delete simply returns false when no
                                        // file exists.
                                        val file = File(directory.path, fileId).apply {
                                            delete()
                                            createNewFile()
                                        }
                                        file
                                            .outputStream()
                                            .use { os ->
                                                val buffer = ByteArray(4 shl 10) // 4kb
                                                var bytesCopied = 0L
                                                var bytes = inputStream.read(buffer)
                                                // read returns -1 at end of stream; only the count
                                                // actually read is written each pass.
                                                while (bytes >= 0) {
                                                    os.write(buffer, 0, bytes)
                                                    bytesCopied += bytes
                                                    bytes = inputStream.read(buffer)
                                                }
                                                // The byte count becomes the mapped value, but the
                                                // next switchMap ignores it.
                                                bytesCopied
                                            }
                                    } catch (ex: IOException) {
                                        AutoTagLogger.warn(ex)
                                        0L
                                    }
                                } finally {
                                    // The download stream is closed on every path, whether or not
                                    // the copy succeeded.
                                    inputStream.close()
                                }
                            }
                            .switchMap { readFile(fileId) }
                    }
                }
            }
    }

    private fun readFile(fileName: String): Observable<String> {
        AutoTagLogger.debug { "readFileToStringObservable: $fileName" }
        // fromCallable defers resolvePath until subscription, and a NoSuchFileException it throws
        // becomes an onError.
        return Observable.fromCallable { directory.resolvePath(fileName) }
            .map(ReadFileTextFunction)
            .switchMap { fileText ->
                when (ContentValidator.isValid(fileText)) {
                    true -> {
                        Observable.just(fileText)
                            .map(JoinLinesFunction)
                    }
                    else -> {
                        try {
                            AutoTagLogger.verbose { "Invalid file: `$fileName` - removing" }
                            // resolvePath throws if the file has already gone, and the catch below
                            // logs it.
                            val path = directory.resolvePath(fileName)
                            val outputFile = File(path)
                            outputFile.delete()
                        } catch (ex: Exception) {
                            AutoTagLogger.error { ex.format { "unable to remove invalid file: " } }
                        }
                        // Subscribers get onComplete with no text for content that fails
                        // validation.
                        Observable.empty()
                    }
                }
            }
    }

    /**
     * Helper for working directory files
     */
    class FileDirectory(context: Context) {
        val path = "${context.filesDir}"

        @Throws(NoSuchFileException::class)
        fun resolvePath(fileName: String): String {
            // A blank name returns an empty path instead of throwing.
            if (fileName.isBlank()) {
                return ""
            }
            val file = File(path, fileName)
            if (!file.exists()) {
                throw NoSuchFileException(file)
            }
            return file.absolutePath
        }

        /**
         * A SecurityException counts as "no file", which sends the caller down the download
         * branch.
         */
        fun hasFileForId(fileName: String): Boolean {
            return try {
                File(path, fileName).exists()
            } catch (ex: SecurityException) {
                AutoTagLogger.warn(ex)
                false
            }
        }
    }
}
