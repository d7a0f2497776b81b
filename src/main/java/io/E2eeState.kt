/*
 * Encrypts outgoing and decrypts incoming voice and text with AES-GCM, using keys hashed with
 * SHA-1 from an encryption word and a decryption word kept in settings. The E2EE feature callback
 * sets active and calls reloadSettings, which re-reads both words, derives both keys, re-reads the
 * persisted flags and tells the host when outgoing encryption changes. encrypt seals only while
 * isEncrypting holds, whereas decrypt opens whenever a decryption word is set. The byte-level
 * methods lock on the instance while they initialise and run a cipher engine.
 */
package io

import app.analytics.AutoTagLogger
import app.context.FeatureId
import app.context.NavScreen
import app.features.UserStateListener
import app.io.ActiveStateListener
import app.service.ActionHolder
import android.util.Base64
import com.norvivex.flex.SettingsStore
import java.security.MessageDigest
import org.spongycastle.crypto.InvalidCipherTextException
import io.reactivex.disposables.CompositeDisposable
import org.spongycastle.crypto.modes.GCMBlockCipher
import org.spongycastle.crypto.params.AEADParameters
import org.spongycastle.crypto.params.KeyParameter
import org.spongycastle.crypto.engines.AESEngine

/**
 * End-to-end encryption of voice and text with the shared words from the settings. It is active
 * while the server grants the E2EE feature (FeatureManager reports it through onUserStateChanged).
 */
class E2eeState(
    private val host: ActiveStateListener,
    val settings: SettingsStore
) : AudioCodec, UserStateListener, ActionHolder {
    /**
     * Both flags are persisted booleans; the !! throws if the store returns null instead of the
     * default.
     */
    private var encrypting = settings.getPreferenceOrDefault(SettingsStore.pttKeySuffix, false)!!
    private var active = false
    private var syncEnabled = settings.getPreferenceOrDefault(SettingsStore.msgKeySuffix, false)!!
    /**
     * Keys are derived only in reloadSettings and reset, so until one of them runs, both stay
     * EMPTY_DIGEST even though the words below are already loaded.
     */
    private var encKey = EMPTY_DIGEST
    private var decKey = EMPTY_DIGEST
    /**
     * Words are stored in WordCodec's encoded form; a stored value that is not a JSON byte array
     * is used as it is.
     */
    private var encWord = WordCodec.decodeWord(settings.getPreferenceOrDefault("enc_word", ""))
    private var decWord = WordCodec.decodeWord(settings.getPreferenceOrDefault("dec_word", ""))
    private var encCipher = createCipherEngine()
    private var decCipher = createCipherEngine()
    val queue = CompositeDisposable()
    private var locked = false

    fun reloadSettings() {
        encWord = WordCodec.decodeWord(settings.getPreferenceOrDefault("enc_word", ""))
        encKey = deriveKey(encWord)
        encCipher = createCipherEngine()
        // The host hears the state after the new word, before setEncrypting below, which notifies
        // again only if the flag change flips the state.
        host.onActiveChanged(isEncrypting())

        decWord = WordCodec.decodeWord(settings.getPreferenceOrDefault("dec_word", ""))
        decKey = deriveKey(decWord)
        decCipher = createCipherEngine()

        setEncrypting(settings.getPreferenceOrDefault(SettingsStore.pttKeySuffix, false)!!)
        val readyFlag = settings.getPreferenceOrDefault(SettingsStore.msgKeySuffix, false)!!
        // The flag is written back only when it differs from the cached value.
        if (syncEnabled != readyFlag) {
            syncEnabled = readyFlag
            settings.putPreference(SettingsStore.msgKeySuffix, readyFlag)
        }
    }

    /** The E2EE feature was enabled or disabled by the server's rights: encryption follows it. */
    override fun onUserStateChanged(state: NavScreen?, sessionActive: Boolean) {
        // Other features and repeats of the current value are ignored, so settings reload once per
        // transition.
        if (state?.id != FeatureId.E2EE || active == sessionActive) return
        active = sessionActive
        reloadSettings()
    }

    /**
     * SHA-1 yields 20 bytes; the callers slice the first 16 as the AES key and bytes 4..18 as the
     * nonce, which is why the fallback EMPTY_DIGEST is also 20 bytes.
     */
    fun deriveKey(input: String): ByteArray = try {
        val digest = MessageDigest.getInstance("Sha-1")
        digest.reset()
        digest.update(input.toByteArray(Charsets.UTF_8))
        digest.digest()
    } catch (e: Exception) {
        EMPTY_DIGEST
    }

    /**
     * Needs active, a non-empty word, the persisted flag and not locked; any one false turns
     * outgoing encryption off.
     */
    override fun isEncrypting(): Boolean = hasEncWord() && encrypting && !locked

    override fun isFullyActive(): Boolean = hasEncWord() && syncEnabled && encWord.isNotEmpty()

    fun setEncrypting(value: Boolean) {
        // The effective state is captured before the change so the host is told only when it
        // really flips: with active false, changing the flag is persisted but not announced.
        val before = isEncrypting()
        if (encrypting != value) {
            encrypting = value
            settings.putPreference(SettingsStore.pttKeySuffix, value)
            if (isEncrypting() != before) {
                host.onActiveChanged(!before)
            }
        }
    }

    fun encryptBytes(input: ByteArray, length: Int): ByteArray {
        synchronized(this) {
            return try {
                // Output is ciphertext plus the 12-byte tag, e.g. a 160-byte frame becomes 172
                // bytes. Only InvalidCipherTextException is caught; other failures propagate.
                val buffer = ByteArray(length + 12)
                // Key is the first 16 digest bytes, nonce is bytes 4..18, tag is 96 bits; a new
                // engine each time, as GCM refuses a second sealing with the same key and nonce
                encCipher = createCipherEngine()
                encCipher.init(true, AEADParameters(KeyParameter(encKey.copyOf(16)), 96, encKey.copyOfRange(4, 19)))
                val processed = encCipher.processBytes(input, 0, length, buffer, 0)
                encCipher.doFinal(buffer, processed)
                buffer
            } catch (e: InvalidCipherTextException) {
                AutoTagLogger.verbose { "encrypt failed with error: " + e.message }
                EMPTY_BYTES
            }
        }
    }

    fun decryptBytes(input: ByteArray, length: Int): ByteArray {
        synchronized(this) {
            // Fewer than 12 bytes cannot hold the tag, so such input is dropped.
            return if (length < 12) {
                EMPTY_BYTES
            } else {
                try {
                    val buffer = ByteArray(input.size)
                    decCipher.init(false, AEADParameters(KeyParameter(decKey.copyOf(16)), 96, decKey.copyOfRange(4, 19)))
                    val processed = decCipher.processBytes(input, 0, length, buffer, 0)
                    decCipher.doFinal(buffer, processed)
                    // Strips the tag length, e.g. 172 input bytes give back 160; a wrong key or
                    // altered data fails the tag check and yields EMPTY_BYTES.
                    buffer.copyOfRange(0, length - 12)
                } catch (e: InvalidCipherTextException) {
                    AutoTagLogger.verbose { "decrypt failed with error: " + e.message }
                    EMPTY_BYTES
                }
            }
        }
    }

    /**
     * Without a decryption word incoming data is dropped, not passed through; it opens only if the
     * sender's encryption word equals this side's decryption word.
     */
    override fun decrypt(encrypted: ByteArray, inputLength: Int): ByteArray =
        if (decWord.isEmpty()) EMPTY_BYTES else decryptBytes(encrypted, inputLength)

    /**
     * When encryption is off the same input array is returned unencrypted.
     */
    override fun encrypt(plain: ByteArray, inputLength: Int): ByteArray =
        if (isEncrypting() && encWord.isNotEmpty()) encryptBytes(plain, inputLength) else plain

    override fun hasEncWord(): Boolean = active && encWord.isNotEmpty()

    override fun getEncWord(): String = encWord

    override fun getDecWord(): String = decWord

    /**
     * Clears the decryption word in memory only; the next reloadSettings restores it from
     * settings.
     */
    override fun reset() {
        decWord = ""
        decKey = deriveKey("")
        decCipher = createCipherEngine()
    }

    override fun toggleEncrypting() {
        // Flips the effective state, not the raw flag: while inactive or locked isEncrypting is
        // false, so this sets the flag to true.
        setEncrypting(!isEncrypting())
    }

    override fun encryptString(input: String): String {
        // Unlike encrypt, this always seals with encKey without checking isEncrypting.
        val raw = input.toByteArray(Charsets.UTF_8)
        val encrypted = encryptBytes(raw, raw.size)
        return Base64.encodeToString(encrypted, 1)
    }

    override fun decryptString(input: String): String = try {
        // The same Base64 flag as in encryptString is used so strings round-trip; a decode or tag
        // failure ends as an empty string.
        val raw = Base64.decode(input, 1)
        val decrypted = decryptBytes(raw, raw.size)
        String(decrypted, Charsets.UTF_8)
    } catch (e: Exception) {
        AutoTagLogger.warn { "decryptString failed with error: " + e.message }
        ""
    }

    fun createCipherEngine() = GCMBlockCipher(AESEngine())

    companion object {
        private val EMPTY_BYTES = ByteArray(0)
        private val EMPTY_DIGEST = ByteArray(20)
    }
}
