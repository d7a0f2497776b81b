/*
 * Tests whether the given connection state equals ConnectionState.Logout; every other state gives
 * false.
 */
package com.norvivex.flex.app.main.view

import connection.ConnectionInfo.ConnectionState

internal fun logoutOnly(connectionState: ConnectionState) = connectionState == ConnectionState.Logout
