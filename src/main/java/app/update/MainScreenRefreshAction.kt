package app.update

import com.norvivex.flex.app.main.view.Dismissible
import com.norvivex.flex.features.versionchecker.VersionChecker

/** Вызывает onDismiss() у activity, если она реализует Dismissible */
class MainScreenRefreshAction(val owner: VersionChecker) : () -> Unit {
    /**
     * Activities that do not implement Dismissible are skipped silently.
     */
    override fun invoke() {
        (owner.activity as? Dismissible)?.onDismiss()
    }
}
