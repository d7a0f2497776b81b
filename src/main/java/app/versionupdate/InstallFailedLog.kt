package app.versionupdate

class InstallFailedLog(private val exception: Exception) : StringSupplier {
    override operator fun invoke() = "install failed:${exception.stackTraceToString()}"
}
