/*
 * Holds one task report with an optional file and comment. createdAt is set at construction and is
 * left out of equals, hashCode and copy.
 */
package cyvovio

import android.net.Uri
import java.util.Date

data class PendingTaskReport(
    val welsaFenId: Int,
    val pointId: Int,
    val taskId: Int,
    val fileInfo: FileInfo?,
    val comment: String?
) {
    val createdAt = Date()

    data class FileInfo(
        val uri: Uri,
        val path: String,
        val fileName: String,
        val mimeType: String,
        val fileComment: String
    )
}
