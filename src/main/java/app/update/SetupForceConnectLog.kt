/*
 * Reads owner.forceConnectByQrCode when invoked and logs it under the setup-download step.
 */
package app.update

import com.norvivex.flex.features.versionchecker.VersionChecker

class SetupForceConnectLog(val owner: VersionChecker) : () -> String {
    override fun invoke() = "setupDownloadAndInstallLastVersion forceConnectByQrCode=${owner.forceConnectByQrCode}"
}
