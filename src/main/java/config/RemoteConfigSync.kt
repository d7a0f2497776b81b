package config

interface RemoteConfigSync {

    fun sync()

    fun observeState(): cq.l_2<MyNorvivexRemoteConfigSyncState>

    /**
     * refreshRequired shows whether new config was applied and views should reload.
     */
    data class MyNorvivexRemoteConfigSyncState(
        val success: Boolean,
        val refreshRequired: Boolean,
    )
}
