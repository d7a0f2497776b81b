package app.versionupdate

class InstallLog(private val updater: VersionChecker) : StringSupplier {
    override operator fun invoke() = "install lastDownloadVersion=${updater.lastBranch}"
}
