package app.update

import com.norvivex.flex.app.main.view.Dismissible
import com.norvivex.flex.features.versionchecker.VersionChecker

/**
 * Runs when the user declines the app settings dialog of the version check: the hosting screen is
 * dismissed, as when the permission dialog is declined anywhere else.
 */
class RefreshVersionChecker(private val owner: VersionChecker) : () -> Unit {
    override fun invoke() {
        (owner.activity as? Dismissible)?.onDismiss()
    }
}
