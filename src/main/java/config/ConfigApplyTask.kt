/*
 * Writes a remote config into local storage when called, working on the owner's stores. Action
 * shortcuts for the current user are cleared and re-added, presets and status messages are saved,
 * and the config's updatedAt is recorded as that user's last update.
 */
package config

import app.analytics.AutoTagLogger
import java.util.concurrent.Callable

internal class ConfigApplyTask(private val owner: ConfigSyncManager, private val remoteConfig: MyNorvivexConfig) : Callable<Unit> {

    override fun call() {
        AutoTagLogger.verbose(UpdateLocalConfigLog)
        owner.apply {
            // Clearing first means shortcuts missing from the new config do not stay behind.
            shortcutCache.repository.removeAllForCurrentUser()
            configMapper.toActionShortcuts(remoteConfig).forEach(shortcutCache.repository::addOrUpdate)

            alertStore.saveAll(configMapper.toCommPresetShortcuts(remoteConfig))
            messageStore.replaceAll(configMapper.toStatusMessageShortcuts(remoteConfig))

            settingsStore.setConfigLastUpdate(userManager.currentUser.userId, remoteConfig.updatedAt)
        }
    }
}
