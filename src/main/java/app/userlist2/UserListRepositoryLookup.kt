/*
 * Fetches the UserManager module from the app component holder on every call, and throws when
 * getModule returns null.
 */
package app.userlist2

import app.di.AppComponentHolder
import app.provider.UserManager

object UserListRepositoryLookup :
    () -> UserManager {
    override fun invoke(): UserManager =
        AppComponentHolder.getModule(UserManager::class.java)!!
}
