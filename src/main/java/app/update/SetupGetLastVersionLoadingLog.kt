/*
 * Logs owner.viewModel.idle, read when invoked, under the label loading.
 */
package app.update

import com.norvivex.flex.features.versionchecker.VersionChecker

class SetupGetLastVersionLoadingLog(val owner: VersionChecker) : () -> String {
    override fun invoke() = "setupGetLastVersion loading=${owner.viewModel.idle}"
}
