/*
 * Contract for a service that encrypts and decrypts byte buffers and strings with separate
 * encryption and decryption words, and reports and switches whether outgoing encryption is on.
 */
package io

import app.service.ServiceHandle

interface AudioCodec : ServiceHandle {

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
