package io

import core.Component

interface AudioCodec : Component {

    fun isEncrypting(): Boolean

    fun isFullyActive(): Boolean

    fun getEncWord(): String?

    fun getDecWord(): String?

    fun reset()

    fun decrypt(encrypted: ByteArray, inputLength: Int): ByteArray

    fun encrypt(plain: ByteArray, inputLength: Int): ByteArray

    fun hasEncWord(): Boolean

    fun toggleEncrypting()

    fun encryptString(input: String): String

    fun decryptString(input: String): String
}
