/*
 * Supplies the fixed log text naming the setup-download step.
 */
package app.update

object SetupDownloadLog : () -> String {
    override fun invoke() = "setupDownloadAndInstallLastVersion"
}
