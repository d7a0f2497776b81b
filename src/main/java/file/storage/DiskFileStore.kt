/*
 * Stores files by plain name in the app's internal files directory, implementing FileStore.
 * resolvePath and fileExists check for a file there, and writeStreamToFile replaces a file's
 * content with a stream's bytes.
 */
package file.storage

import android.content.Context
import app.analytics.AutoTagLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.io.NoSuchFileException

class DiskFileStore(
    ctx: Context,
) : FileStore {
    private val dirPath = ctx.filesDir.toString()

    init {
        ctx.assets
    }

    override fun resolvePath(fileName: String): String {
        // A blank name returns an empty string instead of a path; a non-blank name that does not
        // exist throws NoSuchFileException.
        if (fileName.isNotBlank()) {
            val fileToResolve = File(dirPath, fileName)
            if (!fileToResolve.exists()) {
                throw NoSuchFileException(fileToResolve)
            }
            return fileToResolve.absolutePath
        }
        return ""
    }

    override fun writeStreamToFile(
        inputStream: InputStream,
        fileName: String,
    ): Long {
        var totalBytes = 0L
        try {
            try {
                val file = File(dirPath, fileName)
                // Deleting first means any earlier content is replaced, not appended to.
                file.delete()
                file.createNewFile()
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(4 * 1024)
                    var read = 0
                    read = inputStream.read(buffer)
                    while (read >= 0) {
                        output.write(buffer, 0, read)
                        totalBytes += read
                        read = inputStream.read(buffer)
                    }
                }
            } catch (e: IOException) {
                AutoTagLogger.warn { "writeStreamIntoFile: " + e.message }
                // On an IOException the caller gets 0 even if some bytes were written; the finally
                // block still closes the input stream.
                totalBytes = 0L
            }
        } finally {
            inputStream.close()
        }
        return totalBytes
    }

    override fun fileExists(fileName: String): Boolean =
        try {
            File(dirPath, fileName).exists()
        } catch (e: SecurityException) {
            AutoTagLogger.warn { "isFileObjectExist: " + e.message }
            false
        }
}
