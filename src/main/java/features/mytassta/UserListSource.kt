package features.mytassta

import app.context.NavScreen
import ui.banner.BaseBanner

/**
 * A feature shown as several shortcut tiles (one communication preset banner per preset type):
 * the tiles are the banners it returns.
 */
interface UserListSource : NavScreen {
    fun getUsers(): List<BaseBanner>
}
