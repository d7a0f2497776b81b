/*
 * Fetches the UserManager module from the app holder and asserts that it is registered.
 */
package app.calls

import app.di.AppComponentHolder
import app.provider.UserManager

private object CallServiceLookup : () -> UserManager {
    override fun invoke(): UserManager {
        return AppComponentHolder.getModule(UserManager::class.java)!!
    }
}
