package com.norvivex.flex.app.main.view

import connection.ConnectionInfo
import io.reactivex.functions.Action

/**
 * When the credentials files have been read (and any credentials in them taken), routes the login
 * screen by the connection state.
 */
class CredentialsCompleteAction(private val screen: ConnectionViewModel, private val connection: ConnectionInfo) : Action {
    override fun run() {
        screen.routeByState(connection)
    }
}
