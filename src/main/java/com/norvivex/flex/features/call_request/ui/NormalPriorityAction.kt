/*
 * Casts the given screen to SecondaryCommand and calls refresh, throwing ClassCastException for
 * any other screen type.
 */
package com.norvivex.flex.features.call_request.ui

import app.context.NavScreen
import app.state2.SecondaryCommand

object NormalPriorityAction : Function1<NavScreen, Unit> {
    override fun invoke(navScreen: NavScreen) {
        (navScreen as SecondaryCommand).refresh()
    }

}
