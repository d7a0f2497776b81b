/*
 * Ignores its Boolean. If the device model matches HotkeyReceiver.DEVICE_NAMES it opens the auth
 * activity, and otherwise it sends REQUEST_UPDATE_AND_SIGNIN to the view model.
 */
package com.norvivex.flex.app.main.view

import app.hotkey2.HotkeyReceiver
import app.ui.support.modelMatchesAny

class UpdatePermissionLambda(private val viewModel: ConnectionViewModel) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (HotkeyReceiver.DEVICE_NAMES.modelMatchesAny()) {
            viewModel.openAuthActivity()
        } else {
            viewModel.handleEvent(ActionCallbackHost.REQUEST_UPDATE_AND_SIGNIN)
        }
    }
}
