package app.update

import com.norvivex.flex.features.versionchecker.VersionChecker

/** Если в текущем результате проверки флаг установлен, передаёт версию в repository */
class ApplyPendingVersionAction(val owner: VersionChecker) : () -> Unit {
    /**
     * Does nothing unless checkResult holds data whose first flag is true.
     */
    override fun invoke() {
        val viewModel = owner.viewModel
        // Destructures the pair, ignoring the flag and keeping only the version.
        viewModel.checkResult.value?.data?.takeIf { it.first }?.let { (_, version) ->
            viewModel.repository.downloadVersion(version)
        }
    }
}
