/*
 * A predicate that is true only when the connection info's state equals ConnectionState.Logout.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import connection.ConnectionInfo

object OnStartLogoutFilter : (ConnectionInfo) -> Boolean {

    override fun invoke(it: ConnectionInfo) : Boolean {
        return it.state == ConnectionInfo.ConnectionState.Logout
    }

}
