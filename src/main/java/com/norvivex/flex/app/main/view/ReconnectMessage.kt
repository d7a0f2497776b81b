/*
 * Builds a reconnect log line lazily, so the state, the reason name and the auto-login flag are
 * read only when invoke runs, giving text such as "reconnectToServer state=X reason=Y
 * autoLogin=true".
 */
package com.norvivex.flex.app.main.view

import connection.ConnectionInfo
import connection.ReasonNames

class ReconnectMessage(
    private val connectionState: ConnectionInfo,
    private val viewModel: ConnectionViewModel
) : () -> Any {
    override fun invoke(): Any {
        return StringBuilder("reconnectToServer state=")
            .append(connectionState.state)
            .append(" reason=")
            .append(ReasonNames.getReasonName(connectionState.reasonCode))
            .append(" autoLogin=")
            .append(viewModel.settings.isAutologin())
            .toString()
    }
}
