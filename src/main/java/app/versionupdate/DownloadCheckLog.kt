/*
 * Builds a log line with the installed and last versions, reading the installed version from
 * PackageManager each time it is invoked.
 */
package app.versionupdate

class DownloadCheckLog(
    val versionChecker: VersionChecker,
    val lastVersion: String?
) : () -> String {

    override fun invoke() = StringBuilder("download check curV=")
        .append(versionChecker.installedVersion)
        .append(" lastV=")
        .append(lastVersion)
        .toString()
}
