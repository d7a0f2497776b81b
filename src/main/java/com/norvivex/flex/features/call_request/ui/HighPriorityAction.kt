package com.norvivex.flex.features.call_request.ui

import app.context.NavScreen
import commands.ChannelCommand

/**
 * Casts the screen to ChannelCommand; any other NavScreen throws ClassCastException.
 */
object HighPriorityAction : Function1<NavScreen, Unit> {
    override fun invoke(navScreen: NavScreen) {
        (navScreen as ChannelCommand).execute()
    }

}
