package app.access

import app.di.AppComponentHolder
import app.model2.UserEntry
import app.provider.UserManager

/**
 * The user channel access is checked for: the signed-in user, as the video stream checks read it.
 */
object AccessScope {

    fun current(): UserEntry = AppComponentHolder.component!!.getComponent(UserManager::class.java).currentUser
}
