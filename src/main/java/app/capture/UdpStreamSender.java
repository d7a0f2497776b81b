/*
 * Frames and sends one datagram per call from a fixed packet buffer. The caller fills packet from
 * headerOffset onward and passes the end index to send. send stamps a two-byte sequence number,
 * writes a flags byte and varint timestamp, sequence and payload length at the front, then sends
 * through outputSink if one is set, or through its own DatagramSocket otherwise. setMarker affects
 * only the next send.
 */
package app.capture;

import android.util.Log;

import app.di.UdpTransport;
import app.di.VarintBuffer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public final class UdpStreamSender {
    public volatile int sequence = 0;
    public TaggedLogger log = new TaggedLogger("PushStreaming", Log.VERBOSE);
    public DatagramPacket datagram;
    public DatagramSocket socket;
    public String host = "localhost";
    public int port = 65000;
    public UdpTransport outputSink;

    public final byte packet[];

    public int headerOffset = 0;

    public int magic = 16909060;
    public int flags = 0; // byte
    public VarintBuffer bitWriter;
    public long timestamp = 0;

    public final byte sendBuffer[];
    public boolean markerPending = false;
    public static int prevSeqSend = 0;

    /**
     * packet and sendBuffer both get maxRtpPacketSize bytes. The datagram starts with length 1,
     * and send sets the real length on each call.
     */
    public UdpStreamSender(int maxRtpPacketSize) { int maxRtpPacketSize1 = maxRtpPacketSize;
        packet = new byte[maxRtpPacketSize1];
        sendBuffer = new byte[maxRtpPacketSize1];
        {
            {
                {
                    // Reserves the first 33 bytes of packet for the flags byte and the varint
                    // header; the fixed bytes set below sit at headerOffset and headerOffset + 1.
                    headerOffset = 33;
                }

                bitWriter = new VarintBuffer(packet);
                byte pt = (byte) Integer.parseInt("10000000", 2);
                packet[headerOffset + 0] = pt;
                packet[headerOffset + 1] = (byte) 0x60;
            }

            // с заголовком отправляется собранная копия, без него - сам пакет
            {
                int bufferOffset = headerOffset;
                if (bufferOffset > 0) {
                    datagram = new DatagramPacket(sendBuffer, 1);
                }
                else {
                    datagram = new DatagramPacket(
                            packet,
                            1);
                }
            }

            try {
                socket = new DatagramSocket();
            } catch (SocketException e) {
                e.printStackTrace();
            }

            log.verbose("<= "+"address="+host+" port="+port+" udpSocket="+socket+" MTU="+maxRtpPacketSize1);
        }
    }

    public void setMarker() {
        markerPending = true;
        // Sets the top bit of the byte at headerOffset + 1; send clears it after exactly one
        // datagram, whether or not the send succeeds.
        packet[headerOffset + 1] |= 0x80;

    }

    // Возвращает 0 при успешной отправке, -5 при ошибке сокета.
    public int send(int packetSize) {
        sequence++;
        // Writes the low 16 bits of the incremented sequence big-endian, so sequence 258 gives the
        // bytes 1 then 2.
        int beg = headerOffset + 2, end = headerOffset + 4;
        this.writeLongBytes(sequence, beg, end);

        if (this.headerOffset > 0) {

            // заголовок: флаги, затем метка времени, номер пакета и длина данных в varint
            this.packet[0] = (byte) this.flags;
            bitWriter.position = 0;
            bitWriter.readByte();
            bitWriter.writeVarint(timestamp);

            bitWriter.writeVarint(sequence);

            // prevSeqSend is static, so this gap check compares against the last send made by any
            // sender instance.
            if (prevSeqSend != sequence - 1) {
                log.warn("send. prevSeqSend="
                        + prevSeqSend + " seq=" + sequence + " size=" + (packetSize - this.headerOffset));
            }
            prevSeqSend = sequence;

            int payloadSize = packetSize - this.headerOffset;
            bitWriter.writeVarint(payloadSize);
            byte buf[] = this.packet;
            int offset = 0;
            int headerSize = this.headerOffset;
            // Copies the bitWriter.position header bytes, then packet bytes headerOffset to
            // packetSize, into sendBuffer back to back. With packetSize 1033 and a 7-byte header,
            // the datagram is 7 + 1000 = 1007 bytes.
            System.arraycopy(buf, offset, sendBuffer, 0, bitWriter.position);
            offset = headerSize;
            System.arraycopy(buf, offset, sendBuffer, bitWriter.position, packetSize - offset);

            int headerLenth = bitWriter.position;
            datagram.setLength(headerLenth + packetSize - this.headerOffset);
        } else {
            datagram.setLength(packetSize);
        }

        // Returns 0 once data is handed to outputSink, whose outcome is not checked; only the
        // socket path can leave -5.
        int result = -5;
        if (outputSink != null) {
            outputSink.sendDatagram(datagram.getData(), datagram.getLength());
            result = 0;
        } else
            try {
                    socket.send(datagram);
                    result = 0;
            } catch (IOException e) {
                e.printStackTrace();
                log.error("send. err="+e.toString()+" seq="+sequence+" size="+(bitWriter.position + packetSize - this.headerOffset));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                log.error("send. err="+e.toString()+" seq="+sequence+" size="+(bitWriter.position + packetSize - this.headerOffset));
            }

        if(markerPending) {
            markerPending = false;
            packet[headerOffset + 1] &= (byte) ~0x80;
        }

        return result;
    }

    public void writeLongBytes(long value, int start, int end) {
        // Fills from end - 1 down to start, so the least significant byte lands at the highest
        // index and higher bytes that don't fit are dropped.
        while (--end >= start) {
            packet[end] = (byte) (value % 256);
            value >>= 8;
        }
    }


    public void setPayloadType(byte payoadType) {
        this.packet[this.headerOffset + 1] = payoadType;
    }

}
