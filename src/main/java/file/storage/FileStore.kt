/*
 * Defines file lookup, existence checks and stream-to-file writing by file name.
 */
package file.storage

import java.io.InputStream

interface FileStore {
    fun resolvePath(fileName: String): String

    fun writeStreamToFile(inputStream: InputStream, fileName: String): Long

    fun fileExists(fileName: String): Boolean
}
