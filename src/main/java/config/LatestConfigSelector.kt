/*
 * Picks which config to apply: the remote one with true when it is strictly newer than the local
 * one, otherwise EMPTY_CONFIG with false.
 */
package config

import app.analytics.AutoTagLogger

internal object LatestConfigSelector : (MyNorvivexConfig, MyNorvivexConfig) -> Pair<MyNorvivexConfig, Boolean> {

    override fun invoke(remoteConfig: MyNorvivexConfig, localConfig: MyNorvivexConfig): Pair<MyNorvivexConfig, Boolean> {
        AutoTagLogger.verbose(LatestConfigLog(remoteConfig, localConfig))
        // Compares epoch milliseconds, so equal timestamps count as not newer and select
        // EMPTY_CONFIG.
        return if (remoteConfig.updatedAt.time > localConfig.updatedAt.time) {
            remoteConfig to true
        } else {
            EMPTY_CONFIG to false
        }
    }
}
