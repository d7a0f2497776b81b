package com.norvivex.flex.app.main.view

/**
 * What the login screen shows of the connection: the view model maps the connection state onto
 * these, and LOGIN opens the main screen.
 */
enum class ActionListener {
    CONNECTING,
    CONNECTED,
    RECONNECT,
    CONNECTION_LOST,
    DISCONNECTED,
    LOGIN,
    LOGOUT_FORCE_UPDATE
}
