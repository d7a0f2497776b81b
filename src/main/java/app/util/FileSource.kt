package app.util

import java.io.File

/**
 * Supplies a directory the app writes its files to.
 */
interface FileSource {
    fun getFile(): File
}
