/*
 * Holds a 1500-byte packet array with its first two bytes preset; the constructor also opens a
 * multicast socket and wraps one byte of the array in a datagram.
 */
package app.diagnostics2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;

public final class PacketBuffer {

    public byte[] data;

    public PacketBuffer() throws IOException {
        this.data = new byte[1500];
        this.data[0] = (byte) (Integer.parseInt("10000000", 2) & 255);
        this.data[1] = (byte) (96 & 255);
        MulticastSocket socket = new MulticastSocket();
        DatagramPacket datagram = new DatagramPacket(this.data, 1);
    }

}
