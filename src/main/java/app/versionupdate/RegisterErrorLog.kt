package app.versionupdate

class RegisterErrorLog(private val e: Throwable) : StringSupplier {
    override operator fun invoke(): String = "registerError ignore $e"
}
