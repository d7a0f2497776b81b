/*
 * Describes a finished-setup notification for logging: its temp id, the mime field, and whether
 * the file exists, which is checked on disk at invoke time.
 */
package app.versionupdate

import java.io.File

class SetupFinishLog(
    val tempId: Int,
    val file: File
) : () -> String {

    private val mime: String? = null

    override fun invoke() = StringBuilder("setup finish notification tempId=")
        .append(tempId)
        .append(" mime=")
        .append(mime)
        .append(" exist=")
        .append(file.exists())
        .toString()
}
