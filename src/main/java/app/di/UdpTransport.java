/*
 * Contract for a UDP channel: opening a socket on a port, sending datagrams, reporting whether it
 * is connected, switching UDP off and closing.
 */
package app.di;

import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.UnknownHostException;

public interface UdpTransport {
    void close();

    boolean isConnected();

    DatagramSocket openSocket(int port) throws SocketException, UnknownHostException;

    void sendDatagram(byte[] data, int length);

    void setNoUdp(boolean noUdp);
}
