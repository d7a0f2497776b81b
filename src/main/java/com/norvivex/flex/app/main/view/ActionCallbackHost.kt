package com.norvivex.flex.app.main.view

/**
 * The events the login screen's view model acts on (ConnectionViewModel.handleEvent).
 */
enum class ActionCallbackHost {
    SIGNIN,
    REQUEST_UPDATE_AND_SIGNIN,
    REQUEST_UPDATE_AND_SIGNIN_BY_QR_CODE,
    DISCONNECTED_BY_TIMEOUT,
    SIGNOUT,
    DISCONNECTED,
    CONNECTED_AND_READY
}
