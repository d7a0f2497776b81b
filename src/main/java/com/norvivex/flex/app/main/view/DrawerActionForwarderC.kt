/*
 * Same forwarding for the user list feature; a null navEntry throws.
 */
package com.norvivex.flex.app.main.view

import app.userlist.UserListFeature

class DrawerActionForwarderC(private val activity: MainDrawerActivity) : (UserListFeature) -> Unit {

    override fun invoke(feature: UserListFeature) {
        activity.performAction(feature.navEntry!!, false)
    }
}
