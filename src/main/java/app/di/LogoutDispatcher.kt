/*
 * Asks the menu item's logout controller to log out, or does nothing when it has none.
 */
package app.di

import app.logout.LogoutMenuItem

class LogoutDispatcher : Function1<LogoutMenuItem, Unit> {
    override operator fun invoke(item: LogoutMenuItem) {
        item.logoutController?.logout()
    }
}
