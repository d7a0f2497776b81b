package app.connection2;

import java.util.Arrays;

import org.spongycastle.crypto.InvalidCipherTextException;
import org.spongycastle.crypto.engines.AESEngine;
import org.spongycastle.crypto.modes.AEADBlockCipher;
import org.spongycastle.crypto.modes.GCMBlockCipher;
import org.spongycastle.crypto.params.AEADParameters;
import org.spongycastle.crypto.params.KeyParameter;

/**
 * Cipher state of the UDP voice link after CryptSetup: AES-GCM with a 32-bit tag, the 16-byte
 * encrypt nonce (counter) and decrypt nonce (nonce) agreed with the server.
 */
public final class PacketEncryptor {

    public AEADBlockCipher cipher;

    public AEADBlockCipher secondaryCipher;

    public KeyParameter keyParameters;

    public byte[] nonce;

    public byte[] counter;

    public byte[] outputBuffer = new byte[4096];

    public byte[] inputBuffer = new byte[4096];

    public double[] table = new double[256];

    public boolean initialized;

    public final synchronized byte[] encrypt(byte[] digest, int length) {
        // Increment the counter, carrying into the next byte on overflow.
        for (int i = 0; i < 16; i++) {
            // Increments least significant byte first; a byte wrapping to zero carries into the
            // next one, so all 16 bytes roll over together.
            if (++counter[i] != 0) {
                break;
            }
        }

        try {
            cipher.init(true, new AEADParameters(keyParameters, 32, Arrays.copyOf(counter, 16)));
            // Output starts at offset 5, leaving room for a five-byte header in front of the
            // payload.
            int size = cipher.processBytes(digest, 0, length, outputBuffer, 5);
            cipher.doFinal(outputBuffer, size + 5);
        } catch (InvalidCipherTextException e) {
            e.printStackTrace();
        }

        // Header: first counter byte followed by the four bytes after the payload.
        outputBuffer[0] = counter[0];

        // Copies four bytes written after the payload into header bytes 1 to 4; with length 10
        // that moves bytes 15 to 18 into bytes 1 to 4.
        System.arraycopy(outputBuffer, length + 5, outputBuffer, 1, 4);

        // The result is header plus payload, length plus five bytes, which means payloads over
        // 4091 bytes do not fit the buffer.
        return Arrays.copyOf(outputBuffer, length + 5);
    }

    /**
     * Sets the key and both nonces from a full CryptSetup; from then on datagrams are encrypted.
     */
    public final synchronized void setKey(byte[] key, byte[] clientNonce, byte[] serverNonce) {
        keyParameters = new KeyParameter(key);
        counter = Arrays.copyOf(clientNonce, 16);
        nonce = Arrays.copyOf(serverNonce, 16);
        cipher = new GCMBlockCipher(new AESEngine());
        secondaryCipher = new GCMBlockCipher(new AESEngine());
        initialized = true;
    }

    /**
     * Replaces the decrypt nonce with the one the server resynchronised.
     */
    public final synchronized void updateDecryptIV(byte[] serverNonce) {
        nonce = Arrays.copyOf(serverNonce, 16);
    }

    /**
     * The encrypt nonce, which the server asks for to resynchronise.
     */
    public final synchronized byte[] getEncryptIV() {
        return counter == null ? new byte[16] : Arrays.copyOf(counter, 16);
    }
}
