/*
 * Lazily builds a log message naming the file being downloaded.
 */
package app.versionupdate

class DownloadFileLog(private val fileName: String) : () -> String {
    override operator fun invoke(): String = "download file=$fileName"
}
