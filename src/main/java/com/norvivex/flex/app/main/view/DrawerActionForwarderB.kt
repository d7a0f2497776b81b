/*
 * Forwards the feature's nav entry to the drawer activity, throwing if navEntry is null.
 */
package com.norvivex.flex.app.main.view

import features.mytassta.MyTasstaFeature

class DrawerActionForwarderB(private val activity: MainDrawerActivity) : (MyTasstaFeature) -> Unit {

    override fun invoke(feature: MyTasstaFeature) {
        activity.performAction(feature.navEntry!!, false)
    }

}
