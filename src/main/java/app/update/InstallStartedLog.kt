/*
 * Supplies the fixed log text saying installation has started.
 */
package app.update

object InstallStartedLog : () -> String {
    override fun invoke() = "setupDownloadAndInstallLastVersion installation started"
}
