package app.versionupdate

class DownloadFailedLog(private val throwable: Throwable) : StringSupplier {
    override operator fun invoke(): String = "download failed: ${throwable.stackTraceToString()}"
}
