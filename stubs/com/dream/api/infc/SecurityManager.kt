package com.dream.api.infc

/**
 * Stand-in for SecurityManager of the radio vendor SDK, missing from the copy of the SDK in the
 * sources: only the members the SDK copy and the app use; listener methods do nothing unless
 * overridden.
 */
interface SecurityManager {
    fun getDecryptedKeyByType(p0: Int): ByteArray? = null
}
