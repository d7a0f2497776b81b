package com.norvivex.flex.features.remote_video_control

import app.di.AppComponentHolder
import app.provider.UserManager

/**
 * Resolves the UserManager module from AppComponentHolder on each call.
 */
internal object UserManagerLookup : Function0<UserManager> {
    override fun invoke(): UserManager {
        return AppComponentHolder.getModule(UserManager::class.java)
    }
}
