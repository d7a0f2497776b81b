package com.norvivex.flex.app.main.view

import history.HistoryFeature

/**
 * Forwards a history feature's action to the drawer activity; its navEntry must be non-null or this
 * throws.
 */
class DrawerActionForwarder(private val activity: MainDrawerActivity) : (HistoryFeature) -> Unit {

    override fun invoke(feature: HistoryFeature) {
        activity.performAction(feature.navEntry!!, false)
    }
}
