/*
 * Lazily builds a log message comparing the current and last version strings.
 */
package app.versionupdate

class ShouldUpdateLog(private val currentVersion: String, private val lastVersion: String) : () -> String {
    override operator fun invoke(): String = "shouldUpdateApk cur=$currentVersion last=$lastVersion"
}
