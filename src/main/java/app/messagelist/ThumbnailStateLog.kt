/*
 * Log message supplier reporting a thumbnail's existence flag, its MIME type and its file.
 */
package app.messagelist

import java.io.File

class ThumbnailStateLog(private val exists: Boolean, private val mime: String, private val file: File) : () -> String {
    override fun invoke() = "downloadThumbnail exists=$exists mime=$mime $file"
}
