/*
 * Contract for starting a remote config sync and observing its success and refresh-required state.
 */
package config

import io.reactivex.Observable

interface RemoteConfigSync {

    fun sync()

    fun observeState(): Observable<MyNorvivexRemoteConfigSyncState>

    data class MyNorvivexRemoteConfigSyncState(
        val success: Boolean,
        val refreshRequired: Boolean,
    )
}
