/*
 * Converts settings words between plain text and a JSON array of AES-GCM-sealed bytes, keyed by
 * the SHA-1 of a fixed built-in string. encodeWord seals the word and serialises the bytes with
 * Gson; decodeWord recognises that JSON form, parses it back to bytes and opens it. Each returns
 * its input unchanged when it falls outside the characters that method accepts. Both recompute the
 * digest into the shared digest field inside a lock on the class, and in both methods the lazy
 * SHA-1 digest and cipher are used only inside that lock.
 */
package io

import com.google.gson.GsonBuilder
import java.security.MessageDigest
import org.spongycastle.crypto.modes.GCMBlockCipher
import org.spongycastle.crypto.params.AEADParameters
import org.spongycastle.crypto.params.KeyParameter
import org.spongycastle.crypto.engines.AESEngine

object WordCodec {

    private val keyBytes: ByteArray = "]#dz<CMpaNVcN[SG{XxTS8zd=u2Vr7Ks".toByteArray(Charsets.UTF_8)
    private val sha1Digest = lazy { MessageDigest.getInstance("SHA1") }
    private val cipherEngine = lazy { GCMBlockCipher(AESEngine()) }
    private val jsonMapper = lazy {
        GsonBuilder().create()
    }
    private lateinit var digest: ByteArray

    fun decodeWord(input: String?): String {
        if (input.isNullOrEmpty()) return ""

        // Anything other than a JSON byte array is returned unchanged
        val pattern = Regex("[^0-9,\\-\\]\\[]")
        // Gson writes bytes as signed numbers, hence minus signs; e.g. "abc" has letters and is
        // returned as plain text.
        if (pattern.containsMatchIn(input)) return input

        // Shared digest field and cipher engine are reused across calls, so the whole decode runs
        // under the class lock.
        synchronized(WordCodec::class.java) {
            digest = try {
                getSha1Digest().reset()
                getSha1Digest().update(keyBytes)
                getSha1Digest().digest()
            } catch (e: Exception) {
                // A 20-byte array keeps the 16-byte key and 4..18 nonce slices in range.
                ByteArray(20)
            }

            val encoded = try {
                jsonMapper.value.fromJson(input, ByteArray::class.java)
            } catch (e: Exception) {
                return input
            }

            // An array shorter than the tag, such as "[1,2]", cannot be sealed data and falls
            // through to return the input.
            if (encoded.size >= 12) {
                val buffer = ByteArray(encoded.size)

                try {
                    // Key is the first 16 digest bytes, nonce is bytes 4..18, tag is 96 bits
                    getCipherEngine().init(
                        false,
                        AEADParameters(KeyParameter(digest.copyOf(16)), 96, digest.copyOfRange(4, 19))
                    )
                    val processed = getCipherEngine().processBytes(encoded, 0, encoded.size, buffer, 0)
                    getCipherEngine().doFinal(buffer, processed)
                } catch (e: Exception) {
                    // A failed open is only printed; the buffer is still converted to text below.
                    e.printStackTrace()
                }

                // Drop the trailing 12-byte tag area
                return String(buffer.copyOf(buffer.size - 12), Charsets.UTF_8)
            }
        }

        return input
    }

    fun encodeWord(input: String?): String {
        if (input.isNullOrEmpty()) return ""

        val pattern = Regex("[^0-9a-zA-Z!@#\$%^&*]")
        // Only letters, digits and !@#$%^&* are sealed; e.g. "ab 1" holds a space and is stored as
        // typed.
        if (pattern.containsMatchIn(input)) return input

        return synchronized(WordCodec::class.java) {
            digest = try {
                getSha1Digest().reset()
                getSha1Digest().update(keyBytes)
                getSha1Digest().digest()
            } catch (e: Exception) {
                ByteArray(20)
            }

            val inputBytes = input.toByteArray(Charsets.UTF_8)
            // Room for the 12-byte tag: a 3-byte word yields a 15-number JSON array, which
            // decodeWord accepts since 15 is at least 12.
            val buffer = ByteArray(inputBytes.size + 12)

            try {
                // A new engine each time: GCM refuses a second sealing with the same key and nonce
                val engine = GCMBlockCipher(AESEngine())
                engine.init(
                    true,
                    AEADParameters(KeyParameter(digest.copyOf(16)), 96, digest.copyOfRange(4, 19))
                )
                val processed = engine.processBytes(inputBytes, 0, inputBytes.size, buffer, 0)
                engine.doFinal(buffer, processed)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            jsonMapper.value.toJson(buffer)
        }
    }

    fun getSha1Digest() = sha1Digest.value
    fun getCipherEngine() = cipherEngine.value
}
