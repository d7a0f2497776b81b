/*
 * Supplies the fixed log text for the logout-then-force-update path.
 */
package com.norvivex.flex.app.main.view

internal object LogoutForceUpdateMessage : () -> String {
    override fun invoke() = "logoutThenForceUpdate"
}
