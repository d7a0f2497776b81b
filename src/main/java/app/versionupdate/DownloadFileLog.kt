package app.versionupdate

class DownloadFileLog(private val fileName: String) : StringSupplier {
    override operator fun invoke(): String = "download file=$fileName"
}
