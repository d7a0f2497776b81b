package app.fileio

/**
 * Lazy error message carrying the SecurityException text.
 */
class FileExistsErrorLog(private val exception: SecurityException) : () -> Any {
    override fun invoke(): Any = "isFileObjectExist: " + exception.message
}
