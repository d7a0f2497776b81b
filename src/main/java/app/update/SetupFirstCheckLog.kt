/*
 * Reads owner.isInitialLaunch when invoked and logs it as firstCheck.
 */
package app.update

import com.norvivex.flex.features.versionchecker.VersionChecker

class SetupFirstCheckLog(val owner: VersionChecker) : () -> String {
    override fun invoke() = "setupGetLastVersion firstCheck=${owner.isInitialLaunch}"
}
