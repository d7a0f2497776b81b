package com.norvivex.flex.app.main.view

import features.navigation.NavigationFeature

/**
 * Forwards a navigation feature's item to the drawer activity; navItem must be non-null.
 */
class DrawerActionForwarderB(private val activity: MainDrawerActivity) : (NavigationFeature) -> Unit {

    override fun invoke(feature: NavigationFeature) {
        activity.performAction(feature.navItem!!, false)
    }

}
