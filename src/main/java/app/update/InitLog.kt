/*
 * Log line showing the force flag and version name passed in.
 */
package app.update

class InitLog(val force: Boolean, val version: String) : () -> String {
    override fun invoke() = "init forceDownload=$force versionName=$version"
}
