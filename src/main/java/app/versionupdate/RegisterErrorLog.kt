/*
 * Lazily builds a log message reporting a throwable under the registerError label.
 */
package app.versionupdate

class RegisterErrorLog(private val e: Throwable) : () -> String {
    override operator fun invoke(): String = "registerError ignore $e"
}
