/*
 * Forwards every throwable straight to the updater's handleVersionError, without logging it.
 */
package app.versionupdate

class ManagerErrorHandler(private val updater: VersionChecker) : (Throwable) -> Unit {

    override operator fun invoke(throwable: Throwable) {
        updater.handleVersionError(throwable)
    }
}
