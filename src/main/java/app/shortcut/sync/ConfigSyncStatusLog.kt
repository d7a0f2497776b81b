/*
 * Builds a lazy debug message with a remote config sync state seen after start.
 */
package app.shortcut.sync

import config.RemoteConfigSync

class ConfigSyncStatusLog(
    private val status: RemoteConfigSync.MyNorvivexRemoteConfigSyncState)
    : () -> String
{
    override fun invoke(): String =
        "start configSynchronizedObservable status=$status"
}
