package com.dream.api.manager.ens

/**
 * Stand-in for EnsManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface EnsManager {
    fun getChannelCManager(): com.dream.api.manager.ens.ChannelCManager? = null
    fun getEnsCommonManager(): com.dream.api.manager.ens.EnsCommonManager? = null
    fun getRegistrationTManager(): com.dream.api.manager.ens.RegistrationTManager? = null
    fun getRoamCManager(): com.dream.api.manager.ens.RoamCManager? = null
    fun getSmsCManager(): com.dream.api.manager.ens.SmsCManager? = null
    fun getSmsTManager(): com.dream.api.manager.ens.SmsTManager? = null
}
