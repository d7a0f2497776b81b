package app.versionupdate

class InstallErrorLog(private val exception: Exception) : StringSupplier {
    override operator fun invoke() = "install failed: ${exception.stackTraceToString()}"
}
