package com.dream.api.infc

/**
 * Stand-in for DataManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface DataManager {
    fun getShortDataManager(): com.dream.api.manager.data.ShortDataManager? = null
    fun getSmsManager(): com.dream.api.manager.data.SmsManager? = null
}
