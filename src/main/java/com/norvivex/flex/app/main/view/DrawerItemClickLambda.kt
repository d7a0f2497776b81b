/*
 * Callback that detaches the navigation drawer fragment from the profile updater of a user-profile
 * feature.
 */
package com.norvivex.flex.app.main.view

import app.profile.UserProfileFeature
import app.profile.UserProfileInteractor

class DrawerItemClickLambda(private val fragment: NavigationDrawerFragment) : Function1<UserProfileFeature, Unit> {

    override fun invoke(feature: UserProfileFeature) {
        // Throws ClassCastException if the feature's interactor is some other type.
        val interactor = feature.interactor as UserProfileInteractor
        val updater = interactor.profileUpdater
        // Nothing happens when there is no updater.
        updater?.unbind(fragment)
    }
}
