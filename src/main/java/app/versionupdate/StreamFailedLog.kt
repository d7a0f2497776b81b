package app.versionupdate

class StreamFailedLog(private val exception: Exception) : StringSupplier {
    override operator fun invoke(): String {
        return "download from stream failed: " + exception.stackTraceToString()
    }
}
