package com.dream.api.manager.tftsb

/**
 * Stand-in for TftsbManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface TftsbManager {
    fun getConfigManager(): com.dream.api.manager.tftsb.ConfigManager? = null
    fun getRegistrationManager(): com.dream.api.manager.tftsb.RegistrationManager? = null
    fun getSDSManager(): com.dream.api.manager.tftsb.SDSManager? = null
}
