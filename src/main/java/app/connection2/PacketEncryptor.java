package app.connection2;

import java.util.Arrays;

import org.spongycastle.crypto.InvalidCipherTextException;

public final class PacketEncryptor {

    public mt.a_2 cipher;

    public mt.a_2 secondaryCipher;

    public ot.b_2 keyParameters;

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
            cipher.e(true, new ot.a_2(keyParameters, 32, counter));
            // Output starts at offset 5, leaving room for a five-byte header in front of the
            // payload.
            int size = cipher.h(digest, 0, length, outputBuffer, 5);
            cipher.a(outputBuffer, size + 5);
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
}
