package connection;

import com.google.protobuf.MessageLite;

import app.connection2.ConnectionConfig;
import app.di.MessageType;
import app.di.UdpTransport;
import app.service.ServiceHandle;
import io.reactivex.Observable;

/**
 * The server connection as the rest of the program uses it: its state, the messages it sends and
 * the transport and gateway sessions it publishes.
 */
public interface ConnectionApi extends ServiceHandle {
    ConnectionInfo getConnectionState();

    Observable<ConnectionInfo> getConnectionStateObservable();

    /** The connection states, as the channel list, the channel controller and the listening store follow them. */
    default Observable<ConnectionInfo> observeStates() {
        return getConnectionStateObservable();
    }

    /** The current connection state (getConnectionState()), as the channel controller reads it. */
    default ConnectionInfo getConnectionInfo() {
        return getConnectionState();
    }

    boolean isConnected();

    ConnectionConfig getConnectionConfig();

    /** Queues a TCP message to the server. */
    void send(MessageType type, MessageLite.Builder builder);

    /** Sends the message the builder holds, typed by its message class (the migration stores the user state this way). */
    default <M extends MessageLite, B extends MessageLite.Builder> void store(MessageType type, B builder) {
        send(type, builder);
    }

    /** Queues a TCP message to the server; the callback hears when it was written or failed. */
    void sendRequest(MessageType type, MessageLite.Builder builder, ConnectionCallback callback);

    /** Sends a datagram on the active session. */
    void receive(byte[] bytes, int length);

    UdpTransport getSession();

    /** The media (voice and video) transport of the active session: {@link #getSession()}. */
    default UdpTransport getMediaConnection() {
        return getSession();
    }

    /** The UDP transport of the active session ({@link #getSession()}), as the device-details ping closes it. */
    default UdpTransport getUdpTransport() {
        return getSession();
    }

    Observable<UdpTransport> observeSessions();

    Observable<GatewayConnection> observeMessages();

    void deactivateLwp();

    /** Registers a notification id of the caller (lone worker, alarm, chat) with the connection. */
    void setSyncState(int notificationId);
}
