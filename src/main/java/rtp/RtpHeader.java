package rtp;

/**
 * The RTCP sender report a packetizer keeps beside its RTP stream: a 28-byte packet (version 2,
 * packet type 200, length 6) whose fields are written big-endian by byte range; the sender's SSRC
 * sits in bytes 4..8, the packet count in 20..24 and the octet count in 24..28.
 */
public class RtpHeader {

    /** The report as it goes on the wire. */
    public final byte[] data = new byte[28];

    /** Packets sent since the SSRC was set. */
    public int sequenceNumber = 0;

    /** Payload octets sent since the SSRC was set. */
    public int timestamp = 0;

    public RtpHeader() {
        // Version 2, no padding, no report blocks.
        data[0] = (byte) 0x80;
        // Packet type 200: sender report.
        data[1] = (byte) 200;
        // Length in 32-bit words minus one.
        setBits(6, 2, 4);
    }

    /** Writes the low bytes of value big-endian into data[begin until end]. */
    public void setBits(long value, int begin, int end) {
        for (int i = end - 1; i >= begin; i--) {
            data[i] = (byte) (value % 256);
            value >>= 8;
        }
    }
}
