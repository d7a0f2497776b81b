package app.versionupdate

class ShouldUpdateLog(private val currentVersion: String, private val lastVersion: String) : StringSupplier {
    override operator fun invoke(): String = "shouldUpdateApk cur=$currentVersion last=$lastVersion"
}
