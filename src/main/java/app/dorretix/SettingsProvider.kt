/*
 * Lazy initializer for settings, fetching UserManager from AppComponentHolder on first access.
 */
package app.dorretix

import app.di.AppComponentHolder
import app.provider.UserManager

internal object SettingsProvider : () -> UserManager {
    override operator fun invoke() = AppComponentHolder.getModule(UserManager::class.java)
}
