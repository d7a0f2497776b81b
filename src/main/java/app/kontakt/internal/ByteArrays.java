package app.kontakt.internal;

import java.util.Arrays;

/**
 * Byte helpers of the beacon frame parsers (advertisement and service data).
 */
public final class ByteArrays {

    private ByteArrays() {
    }

    /** The length bytes from offset on, or null when the array is null or too short. */
    public static byte[] slice(byte[] data, int offset, int length) {
        if (data == null || offset < 0 || length < 0 || offset + length > data.length) return null;
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    /** Whether data begins with prefix. */
    public static boolean startsWith(byte[] data, byte[] prefix) {
        return matchesAt(data, prefix, 0);
    }

    /** Whether data holds prefix from offset on. */
    public static boolean matchesAt(byte[] data, byte[] prefix, int offset) {
        if (data == null || prefix == null || offset < 0 || offset + prefix.length > data.length) return false;
        for (int i = 0; i < prefix.length; i++) {
            if (data[offset + i] != prefix[i]) return false;
        }
        return true;
    }

    /** The bytes read as an unsigned big-endian number. */
    public static int toInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }
}
