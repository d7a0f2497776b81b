/*
 * Cursor over a caller-owned byte array that reads and writes single bytes, raw runs of bytes and
 * a variable-length integer encoding. position advances with each operation, and limit, set to the
 * array length, bounds reads and bulk writes. Operations that run out of room do not throw.
 * Single-byte reads return 0, single writes and skips are dropped, bulk writes zero-fill the space
 * left, and readBytes returns false.
 */
package app.di;

import java.util.Arrays;

public final class VarintBuffer {
    /**
     * The array is kept by reference, not copied, so writes land directly in the caller's array.
     */
    public byte[] buffer;
    public int limit;
    public int position;

    public VarintBuffer(byte[] data) {
        this.buffer = data;
        this.position = 0;
        this.limit = data.length;
    }

    /**
     * Stores only the low 8 bits of value. This check uses the array length rather than limit.
     */
    public final void writeByte(long value) {
        if (this.position < this.buffer.length) {
            byte[] bytes = this.buffer;
            int index = this.position;
            this.position = index + 1;
            bytes[index] = (byte) ((int) value);
        }
    }

    public final void writeAll(byte[] data) {
        int length = data.length;
        int i = this.limit - this.position;
        if (i >= length) {
            System.arraycopy(data, 0, this.buffer, this.position, length);
            this.position += length;
            return;
        }
        // When data does not fit, the rest of the buffer is zeroed and position moves to limit;
        // none of data is copied.
        Arrays.fill(this.buffer, this.position, this.position + i, (byte) 0);
        this.position += i;
    }

    /**
     * Copies the first count bytes of data, so count must not exceed data.length.
     */
    public final void writeN(byte[] data, int count) {
        if (this.limit - this.position >= count) {
            System.arraycopy(data, 0, this.buffer, this.position, count);
            this.position += count;
            return;
        }
        int remaining = this.limit - this.position;
        Arrays.fill(this.buffer, this.position, this.position + remaining, (byte) 0);
        this.position += remaining;
    }

    public final boolean readBytes(byte[] target, int count) {
        // All or nothing: position does not move when fewer than count bytes remain.
        if (count > this.limit - this.position) {
            return false;
        }
        System.arraycopy(this.buffer, this.position, target, 0, count);
        this.position += count;
        return true;
    }

    public final int readByte() {
        if (this.position < this.limit) {
            byte[] bytes = this.buffer;
            int index = this.position;
            this.position = index + 1;
            return bytes[index] & 255;
        }
        // Reading past limit yields 0, so a truncated varint decodes with zero low bytes instead
        // of failing.
        return 0;
    }

    // The leading bits of the first byte tell how many bytes follow.
    public final long readVarint() {
        long first = (long) readByte();
        // Prefix bit 0 means a 7-bit value in one byte; for example, 0x05 decodes to 5.
        if ((128 & first) == 0) {
            return first & 127;
        }
        // Prefix bits 10 mean 14 bits over two bytes; for example, 0x81 0x2C decodes to
        // (1<<8)|0x2C = 300.
        if ((192 & first) == 128) {
            return ((first & 63) << 8) | ((long) readByte());
        }
        // Prefix 1111 goes to the else branch. Prefix 1110 carries 28 bits over four bytes, and
        // prefix 110 carries 21 bits over three.
        if ((240 & first) != 240) {
            if ((240 & first) == 224) {
                return ((first & 15) << 24) | (((long) readByte()) << 16) | (((long) readByte()) << 8) | ((long) readByte());
            }
            return (224 & first) != 192 ? 0 : ((first & 31) << 16) | (((long) readByte()) << 8) | ((long) readByte());
        } else {
            // The low two bits are masked off. 240 means 32 bits in four bytes, 244 means 64 bits
            // in eight, 248 means a nested varint to complement, and 252 means a small complement
            // held in the low two bits.
            switch (((int) first) & 252) {
                case 240:
                    return (((long) readByte()) << 24) | (((long) readByte()) << 16) | (((long) readByte()) << 8) | ((long) readByte());
                case 244:
                    return (((long) readByte()) << 56) | (((long) readByte()) << 48) | (((long) readByte()) << 40) | (((long) readByte()) << 32) | (((long) readByte()) << 24) | (((long) readByte()) << 16) | (((long) readByte()) << 8) | ((long) readByte());
                case 248:
                    first = readVarint();
                    break;
                case 252:
                    first &= 3;
                    break;
                default:
                    return 0;
            }
            // Negative values are stored as their complement; for example, 0xFD gives first = 1,
            // and ~1 = -2.
            return ~first;
        }
    }

    public final void skip(int count) {
        if (this.limit - this.position >= count) {
            this.position += count;
        }
    }

    public final void writeVarint(long value) {
        // Negative values whose complement fits in 32 bits are written as that complement after a
        // marker. For -2 the complement is 1, written as the single byte 253. For -300 the marker
        // 248 is followed by 299 as 0x81 0x2B.
        if ((0x8000000000000000L & value) != 0) {
            long inverted = ~value;
            if (inverted < 4294967296L) {
                if (inverted <= 3) {
                    writeByte(inverted | 252);
                    return;
                }
                writeByte(248);
                value = inverted;
            }
        }
        if (value < 128) {
            writeByte(value);
        } else if (value < 16384) {
            // Two-byte form; for example, 300 becomes 0x81 0x2C.
            writeByte((value >> 8) | 128);
            writeByte(255 & value);
        } else if (value < 2097152) {
            writeByte((value >> 16) | 192);
            writeByte((value >> 8) & 255);
            writeByte(255 & value);
        } else if (value < 268435456) {
            writeByte((value >> 24) | 224);
            writeByte((value >> 16) & 255);
            writeByte((value >> 8) & 255);
            writeByte(255 & value);
        } else if (value < 4294967296L) {
            // Values needing 29 to 32 bits get marker 240 and four full bytes, because the 1110
            // form holds only 28 bits.
            writeByte(240);
            writeByte((value >> 24) & 255);
            writeByte((value >> 16) & 255);
            writeByte((value >> 8) & 255);
            writeByte(255 & value);
        } else {
            // Larger values take marker 244 followed by all eight bytes.
            writeByte(244);
            writeByte((value >> 56) & 255);
            writeByte((value >> 48) & 255);
            writeByte((value >> 40) & 255);
            writeByte((value >> 32) & 255);
            writeByte((value >> 24) & 255);
            writeByte((value >> 16) & 255);
            writeByte((value >> 8) & 255);
            writeByte(value & 255);
        }
    }
}
