/*
 * Clears a pending logout request by emitting false on the menu item's logoutRequests.
 */
package com.norvivex.flex.features.logout

import app.logout.LogoutMenuItem

object ResetStateAction : (LogoutMenuItem) -> Unit {

    override fun invoke(menuItem: LogoutMenuItem) {
        menuItem.logoutRequests.onNext(false)
    }

}
