/*
 * Base for the packetizers: the constructor allocates a PacketBuffer and RtpHeader, stores a
 * random id in bytes 8 to 11 of the packet, sets header fields and exposes the packet array as
 * buffer. Subclasses supply stop and share the running flag.
 */
package app.diagnostics2;

import java.io.IOException;
import java.util.Objects;
import java.util.Random;
import rtp.RtpHeader;

public abstract class Packetizer {

    public PacketBuffer packetBuffer = null;
    public RtpHeader rtpHeader = null;
    public long ssrc = 0;
    public int running = 0;
    public byte[] buffer;

    public Packetizer() throws IOException {
        int randomId = new Random().nextInt();
        // ssrc takes its own random draw, separate from the id written into the packet.
        this.ssrc = new Random().nextInt();
        this.packetBuffer = new PacketBuffer();
        this.rtpHeader = new RtpHeader();
        PacketBuffer packetBuffer = this.packetBuffer;
        long id = randomId;
        Objects.requireNonNull(packetBuffer);
        long remaining = id;
        int index = 12;
        // Writes the id big-endian into bytes 8..11 of the packet.
        while (true) {
            int next = index - 1;
            // next runs 11, 10, 9, 8 and the loop ends at 7; for id 0x01020304 this gives
            // data[8..11] = 1, 2, 3, 4. Negative ids keep their two's-complement bytes because the
            // cast keeps the low byte and >> sign-extends.
            if (next >= 8) {
                packetBuffer.data[next] = (byte) ((int) (remaining % 256));
                remaining >>= 8;
                index = next;
            } else {
                RtpHeader rtpHeader = this.rtpHeader;
                rtpHeader.setBits(id, 4, 8);
                rtpHeader.sequenceNumber = 0;
                rtpHeader.timestamp = 0;
                rtpHeader.setBits(0, 20, 24);
                rtpHeader.setBits((long) rtpHeader.timestamp, 24, 28);
                // buffer and packetBuffer.data are the same array, so writes through either are
                // seen by both.
                this.buffer = this.packetBuffer.data;
                return;
            }
        }
    }

abstract public void stop();
}
