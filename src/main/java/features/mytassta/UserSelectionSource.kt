package features.mytassta

import app.context.NavScreen
import ui.banner.BaseBanner

/**
 * A feature shown as one shortcut tile (mute, audio, call request, status message): the tile is
 * the banner it returns.
 */
interface UserSelectionSource : NavScreen {
    fun getSelectedUser(): BaseBanner
}
