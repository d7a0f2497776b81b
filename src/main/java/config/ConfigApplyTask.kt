package config

import app.analytics.AutoTagLogger
import java.util.concurrent.Callable

internal class ConfigApplyTask(private val owner: ConfigSyncManager, private val remoteConfig: MyNorvivexConfig) : Callable<Unit> {

    /**
     * The shortcut stores are written first and the timestamp last, so a failure partway leaves
     * the older time and a later sync applies the config again.
     */
    override fun call() {
        AutoTagLogger.verbose(UpdateLocalConfigLog)
        owner.apply {
            localStore.replaceAll(configMapper.toActionShortcuts(remoteConfig))

            tileStore.saveAll(configMapper.toCommPresetShortcuts(remoteConfig))
            commStore.saveAll(configMapper.toStatusMessageShortcuts(remoteConfig))

            prefs.setConfigUpdatedAt(settings.getCurrentUser().userId, remoteConfig.updatedAt)
        }
    }
}
