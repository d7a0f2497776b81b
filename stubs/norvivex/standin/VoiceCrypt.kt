package norvivex.standin

import org.spongycastle.crypto.InvalidCipherTextException
import org.spongycastle.crypto.engines.AESEngine
import org.spongycastle.crypto.modes.GCMBlockCipher
import org.spongycastle.crypto.params.AEADParameters
import org.spongycastle.crypto.params.KeyParameter
import java.security.SecureRandom

/**
 * Stand-in for the push-to-talk server, which cannot be had here: the server half of the UDP
 * sealing that CryptSetup sets up, mirroring the client's PacketEncryptor: AES-GCM with a 32-bit
 * tag, the 16-byte nonce a counter raised before each packet (lowest byte first), and a datagram
 * of [counter[0]][4-byte tag][ciphertext]. The client encrypts from client_nonce; this side
 * encrypts from server_nonce, which is the client's decrypt nonce.
 */
class VoiceCrypt {
    val key = ByteArray(16).also { random.nextBytes(it) }
    /** Last nonce the client used (its encrypt IV). */
    val clientNonce = ByteArray(16).also { random.nextBytes(it) }
    /** Last nonce this side used (the client's decrypt IV). */
    val serverNonce = ByteArray(16).also { random.nextBytes(it) }

    @Synchronized
    fun encrypt(plain: ByteArray, length: Int): ByteArray {
        increment(serverNonce)
        val sealed = run(true, serverNonce, plain, 0, length)!!
        // sealed = ciphertext + tag
        val out = ByteArray(length + 5)
        out[0] = serverNonce[0]
        System.arraycopy(sealed, length, out, 1, 4)
        System.arraycopy(sealed, 0, out, 5, length)
        return out
    }

    /**
     * Opens a datagram from the client, or returns null when it does not authenticate. The low
     * nonce byte travels with the packet; the upper bytes follow from the last nonce seen, one up
     * when the low byte wrapped forward, one down for a late packet from before a wrap.
     */
    @Synchronized
    fun decrypt(packet: ByteArray, length: Int): ByteArray? {
        if (length < 5) return null
        val low = packet[0].toInt() and 0xFF
        val last = clientNonce[0].toInt() and 0xFF
        val ahead = ((low - last) and 0xFF) in 1..127
        val nonce = clientNonce.copyOf()
        nonce[0] = low.toByte()
        if (ahead && low < last) carry(nonce, +1)
        if (!ahead && low > last) carry(nonce, -1)
        val sealed = ByteArray(length - 1)
        System.arraycopy(packet, 5, sealed, 0, length - 5)
        System.arraycopy(packet, 1, sealed, length - 5, 4)
        val plain = run(false, nonce, sealed, 0, sealed.size) ?: return null
        if (ahead) System.arraycopy(nonce, 0, clientNonce, 0, 16)
        return plain
    }

    /** The client sent its encrypt IV again (CryptSetup with client_nonce only). */
    @Synchronized
    fun resync(nonce: ByteArray) {
        if (nonce.size == 16) System.arraycopy(nonce, 0, clientNonce, 0, 16)
    }

    private fun run(encrypt: Boolean, nonce: ByteArray, input: ByteArray, offset: Int, length: Int): ByteArray? {
        val cipher = GCMBlockCipher(AESEngine())
        cipher.init(encrypt, AEADParameters(KeyParameter(key), 32, nonce.copyOf()))
        val out = ByteArray(cipher.getOutputSize(length))
        return try {
            val n = cipher.processBytes(input, offset, length, out, 0)
            cipher.doFinal(out, n)
            out
        } catch (e: InvalidCipherTextException) {
            null
        }
    }

    private fun increment(nonce: ByteArray) {
        for (i in 0 until 16) if (++nonce[i] != 0.toByte()) break
    }

    /** Adds step (+1 or -1) to the upper 15 bytes. */
    private fun carry(nonce: ByteArray, step: Int) {
        for (i in 1 until 16) {
            val before = nonce[i]
            nonce[i] = (before + step).toByte()
            if (step > 0 && nonce[i] != 0.toByte()) break
            if (step < 0 && before != 0.toByte()) break
        }
    }

    companion object {
        private val random = SecureRandom()
    }
}
