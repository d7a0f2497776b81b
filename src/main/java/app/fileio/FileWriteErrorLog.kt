package app.fileio

import java.io.IOException

/**
 * Lazy error message carrying the IOException text.
 */
class FileWriteErrorLog(private val exception: IOException) : () -> Any {
    override fun invoke(): Any = "writeStreamIntoFile: " + exception.message
}
