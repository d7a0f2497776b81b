/*
 * Builds, on demand, a log line comparing the remote and local config update timestamps.
 */
package config

internal class LatestConfigLog(private val remoteConfig: MyNorvivexConfig, private val localConfig: MyNorvivexConfig) : () -> String {

    override fun invoke() = "getLatestConfig remoteConfig.updatedAt=${remoteConfig.updatedAt}, localConfig.updatedAt=${localConfig.updatedAt}"
}
