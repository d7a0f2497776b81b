/*
 * Casts the given screen to ChannelCommand and calls retry, throwing ClassCastException for any
 * other screen.
 */
package com.norvivex.flex.features.call_request.ui

import app.context.NavScreen
import app.state2.ChannelCommand

object HighPriorityAction : Function1<NavScreen, Unit> {
    override fun invoke(navScreen: NavScreen) {
        (navScreen as ChannelCommand).retry()
    }

}
