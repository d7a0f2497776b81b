/*
 * Supplies a fixed log message, on demand, for a disconnect caused by a connecting timeout.
 */
package com.norvivex.flex.app.main.view

internal object ConnectingTimeoutLogMessage : Function0<String> {
        override fun invoke(): String = "disconnectByConnectingTimeout apply"
    }
