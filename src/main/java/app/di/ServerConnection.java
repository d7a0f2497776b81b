package app.di;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.protobuf.MessageLite;
import com.norvivex.flex.AppSettings;
import com.norvivex.flex.AppSettings2;
import com.norvivex.flex.NorvivexProto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.analytics.AutoTagLogger;
import app.analytics.Logger2;
import app.connection2.PacketEncryptor;
import app.net.tls.TlsClients;
import app.net.tls.TlsCompatSocketFactory;
import app.util.PhraseUtils;
import app.util.TrafficRecorder;
import connection.ConnectionCallback;
import network.TcpConnector;

import okhttp3.TlsVersion;

import org.spongycastle.crypto.InvalidCipherTextException;
import org.spongycastle.crypto.params.AEADParameters;

/**
 * Connection to the server.
 *
 * <p>Uses a TLS TCP connection for reliable message delivery and a UDP
 * socket for datagram traffic. An optional second UDP socket on a separate
 * remote port carries priority audio. Incoming data is forwarded to a
 * {@link Session}.</p>
 *
 * <h3>Protocol</h3>
 * Every TCP packet: {@code [2-byte type][4-byte length][payload bytes]}
 * Encrypted UDP packets start with a sequence byte followed by a 4-byte
 * authentication tag; the ciphertext follows from offset 5.
 *
 * <h3>Connection lifecycle</h3>
 * {@code start(session)} connects the sockets and runs {@code run()} on its own thread;
 * {@code run()} calls {@link #runSocketReaderLifecycle()} which blocks until either
 * reader stops or times out, then closes all sockets and reports the cause through
 * the callback.
 */
@SuppressWarnings({"CallToPrintStackTrace", "unused"})
public final class ServerConnection implements Runnable, UdpTransport {

    public static final String LOG_TAG =
            ServerConnection.class.getSimpleName() + " ReconnectLoop";

    public static final Exception CONNECTION_LOST = new Exception("connection lost");
    public static final RuntimeException VERSION_MISMATCH =
            new RuntimeException("server version mismatch");
    public static final RuntimeException ENCRYPTION_MISMATCH =
            new RuntimeException("encryption mismatch");

    // ── Sockets ───────────────────────────────────────────────────────────────

    public final Object stateLock = new Object();
    public final Object readerWakeLock = new Object();

    public final Function1<Exception, Unit> callback;
    public final String host;
    public final int port;

    public final LocalSocketPool socketRegistry;
    public final TrafficRecorder eventLogger;
    public Session listener;

    public SSLSocket tcpSocket;
    public DataInputStream tcpInput;
    public DataOutputStream tcpOutput;
    public DatagramSocket udpSocket;

    /**
     * Second UDP socket used only for priority audio, connected to the priority audio port.
     */
    public DatagramSocket priorityAudioSocket;

    // ── Behaviour flags ───────────────────────────────────────────────────────

    public AppSettings2 options;
    public ConnectionOptions currentOptions;

    /** False after a failed UDP send. */
    public boolean canSendUdp = true;
    /** False after a failed UDP receive or a missing ping answer. */
    public boolean canReceiveUdp = true;
    /** Wall-clock time when the main UDP socket was opened; used by the ping answer check. */
    public long lastUdpReceivedTime = 0;
    /** TCP-only mode. */
    public boolean forceTcp = false;

    /**
     * Remote UDP port for priority audio; 0 disables it.
     */
    public int priorityAudioPort;
    public final Object priorityAudioLock = new Object();
    public boolean priorityAudioStarted = false;
    public long lastPriorityAudioPingTime = 0L;
    public long lastPriorityAudioReceivedTime = 0L;

    public PacketEncryptor cipherState;

    public volatile boolean disconnecting = false;
    public Exception lastException;

    public InetAddress hostAddress;

    // ── Constructor ───────────────────────────────────────────────────────────

    /**
     * @param callback        status / error callback
     * @param host            server hostname or IP
     * @param port            server port
     * @param sessionFactory  source of the traffic recorder
     * @param appSettings     application settings (TLS version, version code)
     * @param initialOptions  initial connection options (timeouts, MTU, priority audio port)
     */
    public ServerConnection(Function1<Exception, Unit> callback, String host, int port,
                            ServiceHost sessionFactory, AppSettings2 appSettings,
                            ConnectionOptions initialOptions) {
        this.callback = callback;
        this.host = host;
        this.port = port;
        this.cipherState = null;
        this.eventLogger = sessionFactory.getDispatcher();
        this.socketRegistry = new LocalSocketPool();
        this.options = appSettings;
        this.currentOptions = initialOptions;
        this.priorityAudioPort = initialOptions.priorityAudioPort;
    }

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Resolves the host, opens the TLS TCP socket and the UDP socket, then runs the reader
     * lifecycle on a new thread, which is returned. Connect errors are thrown to the caller.
     */
    public final Thread start(Session session) throws IOException {
        this.listener = session;
        hostAddress = InetAddress.getByName(host);
        synchronized (stateLock) {
            tcpSocket = (SSLSocket) connectTcp();
            tcpInput = new DataInputStream(tcpSocket.getInputStream());
            tcpOutput = new DataOutputStream(tcpSocket.getOutputStream());
            openUdpSocket();
        }
        Thread thread = new Thread(this, "NorvivexConnection");
        thread.start();
        return thread;
    }

    /**
     * Sends a protobuf message over TCP, typed by its message class.
     */
    public final void sendMessage(MessageLite message) {
        MessageType type = NorvivexProtocol.Companion.getTypesByClass().get(message.getParserForType().getClass());
        if (type == null) throw new IllegalArgumentException("Unknown message class: " + message.getClass());
        sendTcpMessage(type, message.toBuilder(), null);
    }

    @Override
    public final boolean isConnected() {
        return forceTcp || !canSendUdp || !canReceiveUdp;
    }

    @Override
    public final void close() {
        if (listener != null) listener.close();
    }

    @Override
    public final void setNoUdp(boolean value) {
        Logger2.debug(LOG_TAG, "setTemporaryForceTcp: oldValue: " + forceTcp +
                ", newValue: " + value);
        if (forceTcp == value) return;
        if (value) setForceTcp(true);
        else listener.startPing();
    }

    /**
     * Returns the pooled UDP socket for {@code iface}, creating it if needed.
     */
    @Override
    public final DatagramSocket openSocket(int iface) throws SocketException, UnknownHostException {
        synchronized (socketRegistry) {
            AutoTagLogger.debug(new GetLocalSocketLog(iface));
            return socketRegistry.getOrCreateSocket(iface);
        }
    }

    // ── Reader lifecycle ──────────────────────────────────────────────────────

    /**
     * Blocking reader loop.
     *
     * <p>Starts the TCP and UDP reader threads and waits until either stops, the ping
     * timeout passes or a disconnect is requested. Meanwhile it starts and stops the
     * priority audio reader. Unless already disconnecting, the failure cause is reported
     * to the callback.</p>
     */
    public final void runSocketReaderLifecycle() throws InterruptedException {
        if (disconnecting) return;

        final TcpReader tcpReader = new TcpReader(stateLock);
        final UdpReader udpReader = new UdpReader(stateLock);
        tcpReader.start();
        udpReader.start();
        PriorityAudioReader pcsSocketPriorityAudio = null;

        synchronized (stateLock) {
            long pingTimeoutMs = getPingInterval() * 2;

            while (!disconnecting) {
                boolean tcpReaderIsRunning = tcpReader.isRunning();
                boolean udpReaderIsRunning = udpReader.isRunning();

                if (!tcpReaderIsRunning || !udpReaderIsRunning
                        || SystemClock.elapsedRealtime() - tcpReader.lastActivity >= pingTimeoutMs) {
                    break;
                }

                // Sleep until a reader notifies progress or timeout expires.
                stateLock.wait(pingTimeoutMs);

                pingTimeoutMs = getPingInterval() * 2;

                if (!disconnecting) {
                    if (isPriorityAudioActive()) {
                        if (pcsSocketPriorityAudio == null || !pcsSocketPriorityAudio.isRunning()) {
                            Logger2.debug(LOG_TAG, "PRIORITY_AUDIO socketReaderLifecycle start");
                            pcsSocketPriorityAudio = new PriorityAudioReader(priorityAudioLock);
                            pcsSocketPriorityAudio.start();
                        }
                    }

                    long deltaPing = Math.abs(SystemClock.elapsedRealtime() - lastPriorityAudioPingTime);
                    long timeoutPingAfter = (currentOptions.priorityAudioPingTimeout * 3) / 2;

                    if (deltaPing > timeoutPingAfter
                            && pcsSocketPriorityAudio != null
                            && pcsSocketPriorityAudio.isRunning()) {
                        Logger2.debug(LOG_TAG, "PRIORITY_AUDIO socketReaderLifecycle stop" +
                                " delta=" + (SystemClock.elapsedRealtime() - lastPriorityAudioPingTime) +
                                " pingInterval=" + getPingInterval() +
                                " priorityAudioPingTimeout=" + currentOptions.priorityAudioPingTimeout +
                                " stop after (1.5 * audio_ping_timeout)");
                        pcsSocketPriorityAudio.stop();
                    }
                }
            }

            if (!disconnecting) {
                disconnecting = true;
                long deltaLastReceived = SystemClock.elapsedRealtime() - tcpReader.lastActivity;
                Logger2.debug(LOG_TAG, "NorvivexConnection socketReaderLifecycle disconnecting=" +
                        disconnecting + " deltaLastReceived=" + deltaLastReceived +
                        " pingTimeoutMs=" + pingTimeoutMs);
                Exception reason = tcpReader.failure != null ? tcpReader.failure : CONNECTION_LOST;
                callback.invoke(reason);
            }
        }

        tcpReader.stop();
        udpReader.stop();

        if (pcsSocketPriorityAudio != null) {
            if (pcsSocketPriorityAudio.isRunning()) pcsSocketPriorityAudio.stop();
            Logger2.debug(LOG_TAG, "PRIORITY_AUDIO UDP release, close socket");
            if (priorityAudioSocket != null) {
                priorityAudioSocket.close();
                priorityAudioSocket = null;
            }
        }
    }

    // ── Sending ───────────────────────────────────────────────────────────────

    @Override
    public final void sendDatagram(byte[] data, int length) {
        Logger2.verbose(LOG_TAG, "sendUdpMessage l=" + length);
        sendUdpPacket(data, length, false, false);
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    /**
     * Signals all sockets to close. Safe to call multiple times.
     *
     * <p>Sets {@code disconnecting}, wakes waiting threads, closes TCP + UDP sockets
     * and the pooled sockets. Also fires the error callback with {@code null}
     * to signal a clean disconnect to the upper layer.</p>
     */
    public final void disconnect() {
        synchronized (stateLock) {
            if (disconnecting) return;

            AppSettings.log.logInfo(this, "disconnect()");
            disconnecting = true;

            // Wake any threads waiting on the reader lock so they can observe the flag.
            synchronized (readerWakeLock) {
                readerWakeLock.notifyAll();
            }
            // Close the TCP socket to unblock a potentially blocked read().
            try {
                if (tcpSocket != null) tcpSocket.close();
            } catch (IOException e) {
                AppSettings.log.logError(this, "Error disconnecting TCP socket", e);
            }
            if (udpSocket != null) udpSocket.close();
            socketRegistry.closeAll();

            callback.invoke(null);
            stateLock.notifyAll();
        }
    }

    public final boolean handleIoError(IOException error) {
        if (disconnecting) return true;
        callback.invoke(error);
        if (!isTcpConnected()) disconnect();
        return false;
    }

    /**
     * @return {@code true} when both the main TCP and UDP channels are active.
     */
    public final boolean isTcpConnected() {
        return !disconnecting
                && udpSocket != null
                && tcpSocket != null
                && !tcpSocket.isClosed()
                && tcpSocket.isConnected()
                && !udpSocket.isClosed();
    }

    // ── Non-blocking check ────────────────────────────────────────────────────

    /**
     * Validates TCP reachability without a full handshake.
     * Fires {@code callback.invoke(e)} on failure; closes the current TCP socket
     * when the local address has changed.
     */
    public final void checkConnection() {
        final InetAddress localAddress;
        try {
            Socket tcpSocket = TcpConnector.connect(host, port, (int) currentOptions.socketCheckConnectTimeoutMs);
            localAddress = tcpSocket.getLocalAddress();
            tcpSocket.close();
        } catch (Exception e) {
            disconnect();
            Logger2.info(LOG_TAG, "NorvivexConnection check exception ->" + e.getMessage());
            callback.invoke(e);
            return;
        }

        synchronized (stateLock) {
            if (tcpSocket != null) {
                InetAddress socketAddress = tcpSocket.getLocalAddress();
                if (socketAddress != null
                        && !socketAddress.equals(localAddress)
                        ) {
                    try {
                        if (tcpSocket != null) {
                            Logger2.info(LOG_TAG,
                                    "NorvivexConnection check force reconnect, localAddress got changed " + socketAddress +
                                            "=>" + localAddress);
                            tcpSocket.close();
                        }
                    } catch (IOException e) {
                        AppSettings.log.logError(this, "Error disconnecting TCP socket", e);
                    }
                }
            }
        }
    }

    public final void closeSockets() {
        if (tcpSocket != null && tcpSocket.isConnected()) {
            try {
                tcpSocket.close();
            } catch (IOException e) {
                AppSettings.log.logError(this, "IO error while closing the tcp socket", e);
            }
        }
        if (udpSocket != null && udpSocket.isConnected()) {
            udpSocket.close();
        }
        socketRegistry.closeAll();
    }

    // ── Socket creation ───────────────────────────────────────────────────────

    public final DatagramSocket openUdpSocket() throws SocketException {
        udpSocket = new DatagramSocket();
        udpSocket.setReuseAddress(true);
        udpSocket.connect(hostAddress, port);

        boolean canReuse = udpSocket.getReuseAddress();
        int maxSendBufferSize = 0, maxReceiveBufferSize = 0;
        try {
            maxSendBufferSize = udpSocket.getSendBufferSize();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        try {
            maxReceiveBufferSize = udpSocket.getReceiveBufferSize();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        lastUdpReceivedTime = System.currentTimeMillis();
        AppSettings.log.logInfo(this, "UDP Socket opened" +
                " hostAddress=" + hostAddress +
                " port=" + port +
                " udpLocalPort=" + udpSocket.getLocalPort() +
                " canReuse=" + canReuse +
                " udpSocket.getSendBufferSize()=" + maxSendBufferSize +
                " udpSocket.getReceiveBufferSize()=" + maxReceiveBufferSize +
                "");

        return udpSocket;
    }

    public final Socket connectTcp() throws IOException {
        String[] DEFAULT_ENABLED_TLS_VERSIONS = {TlsVersion.TLS_1_2.javaName(), TlsVersion.TLS_1_0.javaName()};

        TlsClients tlsClients = TlsClients.INSTANCE;
        SSLSocketFactory sslSocketFactory = TlsClients.createSslSocketFactory(host);
        SSLSocket sslSocket = (SSLSocket) new TlsCompatSocketFactory(sslSocketFactory).createSocket(
                hostAddress,
                port
        );

        try {
            if (options.isModernTlsRequired()) sslSocket.setEnabledProtocols(new String[]{TlsVersion.TLS_1_2.javaName()});
            else sslSocket.setEnabledProtocols(DEFAULT_ENABLED_TLS_VERSIONS);

            sslSocket.setUseClientMode(true);
            sslSocket.setKeepAlive(true);
            sslSocket.setTcpNoDelay(true);
            sslSocket.setSoTimeout((int) currentOptions.socketReadTimeoutMs);
            sslSocket.startHandshake();
        } catch (IOException e) {
            Logger2.debug(LOG_TAG, "NorvivexConnection connectTcp e=" + e);
            if (!sslSocket.isClosed()) sslSocket.close();
            throw e;
        }
        return sslSocket;
    }

    /**
     * Creates and connects a UDP socket to the server priority-audio port.
     * Returns {@code null} when the port is not configured (0).
     */
    public static DatagramSocket openPriorityAudioSocket(ServerConnection owner) throws SocketException {
        if (!owner.isPriorityAudioPortSet()) return null;
        owner.priorityAudioSocket = new DatagramSocket();
        owner.priorityAudioSocket.setReuseAddress(true);
        owner.priorityAudioSocket.setSoTimeout(100);
        owner.priorityAudioSocket.connect(owner.hostAddress, owner.priorityAudioPort);
        boolean canReuse = owner.priorityAudioSocket.getReuseAddress();
        int timeout = owner.priorityAudioSocket.getSoTimeout();
        int maxSendBufferSize = 0, maxReceiveBufferSize = 0;
        try {
            maxSendBufferSize = owner.priorityAudioSocket.getSendBufferSize();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        try {
            maxReceiveBufferSize = owner.priorityAudioSocket.getReceiveBufferSize();
        } catch (SocketException e) {
            e.printStackTrace();
        }

        AppSettings.log.logInfo(owner, "PRIORITY_AUDIO UDP Socket opened" +
                " hostAddress=" + owner.hostAddress +
                " port=" + owner.priorityAudioPort +
                " udpLocalPort=" + owner.priorityAudioSocket.getLocalPort() +
                " canReuse=" + canReuse +
                " udpSocket.getSendBufferSize()=" + maxSendBufferSize +
                " udpSocket.getReceiveBufferSize()=" + maxReceiveBufferSize +
                " readTimeout=" + timeout +
                "");

        return owner.priorityAudioSocket;
    }

    // ── Entry point ───────────────────────────────────────────────────────────

    @Override
    public final void run() {
        Exception error = null;
        try {
            runSocketReaderLifecycle();
        } catch (InterruptedException e) {
            Logger2.warn(LOG_TAG, "NorvivexConnection handleProtocol exception->" + e.getMessage());
            e.printStackTrace();
            error = e;
        } finally {
            synchronized (stateLock) {
                if (!disconnecting) {
                    disconnecting = true;
                    callback.invoke(error);
                }
            }
            closeSockets();
        }
    }

    // ── Readers ───────────────────────────────────────────────────────────────

    /**
     * TCP reader: reads TLV frames from the main socket and forwards them to
     * {@link Session}.
     *
     * <p>Key behaviours:
     * <ul>
     *   <li>Reads the payload in chunks of at most 512 bytes.</li>
     *   <li>On a version message (type 0): validates {@code seV}
     *       against the client version; drops the connection if they differ by more than 1.</li>
     * </ul>
     * </p>
     */
    public final class TcpReader extends ReconnectLoop {

        public byte[] readBuffer = null;

        public TcpReader(Object stateLock) {
            super(stateLock, "TcpReader");
        }

        @Override
        public final boolean isRunning() {
            return !disconnecting && super.isRunning();
        }

        @Override
        public final void receiveOnce() throws IOException {
            short messageType = tcpInput.readShort();
            int messageLength = tcpInput.readInt();

            if (messageLength < 0 || messageLength > 1000000 - 100000) {
                throw new IOException("TCP message length out of range: " + messageLength);
            }

            eventLogger.record(0, messageLength + 6 + 104, true, "");

            if (readBuffer == null || readBuffer.length != messageLength) {
                readBuffer = new byte[messageLength];
            }

            // Read the payload in chunks of at most 512 bytes.
            if (readBuffer.length != 0) {
                int nextSegment = 512;
                for (int offset = 0; offset < readBuffer.length; ) {
                    int readLength = nextSegment;
                    if (offset + nextSegment > readBuffer.length) {
                        readLength = readBuffer.length - offset;
                    }
                    int len = tcpInput.read(readBuffer, offset, readLength);
                    if (len == -1) {
                        Logger2.warn(LOG_TAG, "<=readFully error -1, len=" + readLength);
                        break;
                    } else {
                        offset += len;
                    }
                    lastActivity = SystemClock.elapsedRealtime();
                }
            }

            MessageType[] messageTypes = MessageType.values();
            if (messageType < 0 || messageType >= messageTypes.length) {
                throw new IOException("Unknown TCP message type: " + messageType);
            }
            MessageType type = messageTypes[messageType];
            Logger2.info(LOG_TAG, "process=" + type + " length=" + messageLength);

            if (messageType == 0) {
                NorvivexProto.Version version = NorvivexProto.Version.parseFrom(readBuffer);
                int serverVersion = version.getVersion() >> 16;
                int versionCode = options.getVersionCode();
                Logger2.info("TcpSocketReader",
                        String.format("seV=%d, client=%d", serverVersion, versionCode)
                );
                if (Math.abs(serverVersion - versionCode) > 1)
                    throw VERSION_MISMATCH;
                PhraseUtils.phraseSubject.onNext(version.getVersion() >> 8 > 1284);
            }

            if (listener != null) listener.sendRaw(messageType, readBuffer);
        }

        @Override
        public final void stop() {
            try {
                if (tcpSocket != null) {
                    tcpSocket.close();
                }
            } catch (IOException e) {
                AppSettings.log.logError(this, "Error when closing tcp socket", e);
            }
            super.stop();
        }
    }

    /**
     * UDP reader: polls the main UDP socket and forwards datagrams to
     * {@link #onPacketReceived}. Updates {@code canReceiveUdp} after each attempt.
     */
    public final class UdpReader extends ReconnectLoop {

        public final DatagramPacket packet = new DatagramPacket(new byte[65436], 65436);

        public UdpReader(Object stateLock) {
            super(stateLock, "UdpReader");
        }

        @Override
        public final boolean isRunning() {
            return !disconnecting && super.isRunning();
        }

        @Override
        public final void receiveOnce() {
            packet.setLength(packet.getData().length);
            try {
                udpSocket.receive(packet);
            } catch (Exception exception) {
                Logger2.error(LOG_TAG, "UDP process ignore e=" + exception.getMessage());
                setCanReceiveUdp(false);
                return;
            }
            setCanReceiveUdp(true);
            onPacketReceived(packet.getData(), packet.getLength(), false);
        }

        @Override
        public final void stop() {
            if (udpSocket != null) {
                udpSocket.close();
            }
            socketRegistry.closeAll();
            super.stop();
        }
    }

    /**
     * Background reader for priority audio traffic on the dedicated UDP socket.
     * Opens the socket if needed and forces up to three pings while priority audio is active.
     */
    public final class PriorityAudioReader extends ReconnectLoop {

        public final DatagramPacket packet = new DatagramPacket(new byte[65436], 65436);
        public int pingAttempts = 0;
        public long lastPingTime = 0L;

        public PriorityAudioReader(Object stateLock) {
            super(stateLock, "UdpSocketReaderPriorityAudio");
            Logger2.debug(LOG_TAG, "PRIORITY_AUDIO UDP start");
            if (priorityAudioSocket == null) {
                try {
                    priorityAudioSocket = openPriorityAudioSocket(ServerConnection.this);
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }
            priorityAudioStarted = true;
        }

        @Override
        public final void receiveOnce() {
            if (priorityAudioSocket == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                Logger2.error(LOG_TAG, "PRIORITY_AUDIO UDP err: udpSocketPriorityAudio == null");
                return;
            }

            if (isPriorityAudioActive()) {
                long pingDelta = Math.abs(SystemClock.elapsedRealtime() - lastPingTime);
                if (pingDelta >= 100L && pingAttempts++ < 3) {
                    Logger2.debug(LOG_TAG, "PRIORITY_AUDIO UDP forcePing pingAttempts=" + pingAttempts);
                    lastPingTime = SystemClock.elapsedRealtime();
                    if (listener != null) listener.reset();
                }
            }

            packet.setLength(packet.getData().length);
            try {
                priorityAudioSocket.receive(packet);
            } catch (SocketTimeoutException ignored) {
                return; // timeout is expected; keep spinning
            } catch (Exception exception) {
                Logger2.error(LOG_TAG, "PRIORITY_AUDIO UDP process ignore e=" + exception.getMessage());
                return;
            }
            onPacketReceived(packet.getData(), packet.getLength(), true);
        }

        @Override
        public final void stop() {
            Logger2.debug(LOG_TAG, "PRIORITY_AUDIO UDP stop");
            priorityAudioStarted = false;
            super.stop();
        }
    }

    // ── Packet dispatch ───────────────────────────────────────────────────────

    /**
     * Handles a raw incoming UDP datagram.
     *
     * <p>When a cipher is set:</p>
     * <ol>
     *   <li>Packets shorter than 5 bytes are dropped.</li>
     *   <li>The sequence byte at offset 0 updates the nonce; out-of-window and replayed
     *       sequence numbers are dropped.</li>
     *   <li>The ciphertext from offset 5 and the tag at offsets 1–4 are decrypted; on an
     *       authentication failure the nonce is restored and the packet dropped.</li>
     * </ol>
     *
     * <p>Type 4 packets refresh priority audio; the payload is forwarded to
     * {@link Session#sendBytes}.</p>
     */
    public final void onPacketReceived(byte[] packet, int packetLen, boolean udpPriorityAudio) {
        byte[] data = packet;

        if (cipherState != null) {
            synchronized (cipherState) {
                if (packetLen < 5) {
                    // Packet too short to contain the header — drop silently.
                    data = new byte[0];
                } else {
                    short packetState = (short) (packet[0] & 0xFF);

                    boolean saved = false;
                    boolean skipPacket = false;

                    byte[] backupNonce = new byte[16];
                    System.arraycopy(cipherState.nonce, 0, backupNonce, 0, 16);

                    if (((cipherState.nonce[0] + 1) & 0xFF) == packetState) {
                        if (packetState > (cipherState.nonce[0] & 0xFF)) {
                            cipherState.nonce[0] = (byte) packetState;
                        } else {
                            if (packetState < (cipherState.nonce[0] & 0xFF)) {
                                cipherState.nonce[0] = (byte) packetState;
                                for (int i = 1; i < 16; i++) {
                                    cipherState.nonce[i]++;
                                    if (cipherState.nonce[i] != 0) break;
                                }
                            } else {
                                skipPacket = true;
                            }
                        }
                        saved = false;
                    } else {
                        int subResult = packetState - (cipherState.nonce[0] & 0xFF);
                        if (subResult > 128) subResult -= 256;
                        else if (subResult < -128) subResult += 256;

                        if (packetState < (cipherState.nonce[0] & 0xFF) && subResult > -30 && subResult < 0) {
                            cipherState.nonce[0] = (byte) packetState;
                            saved = true;
                        } else if (packetState > (cipherState.nonce[0] & 0xFF) && subResult > -30 && subResult < 0) {
                            cipherState.nonce[0] = (byte) packetState;
                            for (int j = 1; j < 16; j++) {
                                if (cipherState.nonce[j]-- != 0) break;
                            }
                            saved = true;
                        } else {
                            if (packetState > (cipherState.nonce[0] & 0xFF) && subResult > 0) {
                                byte oldNonce0 = cipherState.nonce[0];
                                cipherState.nonce[0] = (byte) packetState;
                                saved = false;
                            } else {
                                if (packetState < (cipherState.nonce[0] & 0xFF) && subResult > 0) {
                                    byte oldnonce0 = cipherState.nonce[0];
                                    cipherState.nonce[0] = (byte) packetState;
                                    for (int i = 1; i < 16; i++) {
                                        cipherState.nonce[i]++;
                                        if (cipherState.nonce[i] != 0) break;
                                    }
                                    saved = false;
                                } else {
                                    skipPacket = true;
                                }
                            }
                        }

                        if (cipherState.table[cipherState.nonce[0] & 0xFF] == cipherState.nonce[1]) {
                            // Sequence already seen — replay detected.
                            System.arraycopy(backupNonce, 0, cipherState.nonce, 0, 16);
                            skipPacket = true;
                        }
                    }

                    if (skipPacket) {
                        data = new byte[0];
                    } else {
                        try {
                            cipherState.secondaryCipher.init(false,
                                    new AEADParameters(cipherState.keyParameters, 32, cipherState.nonce));
                            int len = cipherState.secondaryCipher.processBytes(
                                    packet, 5, packetLen - 5, cipherState.inputBuffer, 0);
                            len += cipherState.secondaryCipher.processBytes(
                                    packet, 1, 4, cipherState.inputBuffer, len);
                            cipherState.secondaryCipher.doFinal(cipherState.inputBuffer, len);

                            cipherState.table[cipherState.nonce[0] & 0xFF] = cipherState.nonce[1];
                            if (saved) {
                                System.arraycopy(backupNonce, 0, cipherState.nonce, 0, 16);
                            }
                            data = Arrays.copyOf(cipherState.inputBuffer, packetLen - 5);
                        } catch (InvalidCipherTextException e) {
                            // Authentication failed — restore the nonce and drop the packet.
                            System.arraycopy(backupNonce, 0, cipherState.nonce, 0, 16);
                            data = new byte[0];
                        }
                    }
                }
            }
        }

        if (listener != null && data != null && data.length > 0) {
            int messageType = (data[0] & 0xe0) >> 5;
            if (messageType == 4)
                startPriorityAudio();
            if (messageType == 1 && udpPriorityAudio && isPriorityAudioPortSet()) {
                long deltaPing = SystemClock.elapsedRealtime() - lastPriorityAudioReceivedTime;
                lastPriorityAudioReceivedTime = SystemClock.elapsedRealtime();
                if (Math.abs(deltaPing) > currentOptions.priorityAudioPingTimeout) {
                    Logger2.verbose(LOG_TAG, "PRIORITY_AUDIO onReceivedPriorityAudioPing delta=" + deltaPing);
                }
            }
            listener.sendBytes(data, data.length);
        }

        eventLogger.record(0, 20 + packetLen + 16, true, "");
    }

    // ── Sending helpers ───────────────────────────────────────────────────────

    /**
     * Serializes any {@link MessageLite} proto message over the TCP output stream.
     *
     * <p>Frame layout:</p>
     * <pre>
     * [short  type        – 2 bytes]
     * [int    payloadLen  – 4 bytes]
     * [bytes  payload     – N bytes]
     * </pre>
     * <p>After writing, increments {@code eventLogger} with
     * {@code 12 + 20 + 72 + payloadLength}.</p>
     *
     * @param type     the {@link MessageType} wire code
     * @param msg      protobuf message builder (not yet built/serialized)
     * @param callback optional result callback
     */
    public final void sendTcpMessage(MessageType type, MessageLite.Builder msg,
                                     @Nullable ConnectionCallback callback) {
        MessageLite proto = msg.build();
        int payloadLength;

        short messageType = (short) type.ordinal();
        payloadLength = proto.getSerializedSize();

        int tag = 1000000 - 100000;
        if (proto.getSerializedSize() > tag) {
            RuntimeException e = new RuntimeException(
                    "TCP message exceeded length: " + proto.getSerializedSize() + " bytes"
            );
            if (callback != null) {
                callback.onError(e);
            }
            throw e;
        }

        if (disconnecting) {
            if (callback != null) {
                callback.onError(new IllegalStateException("Disconnecting"));
            }
            return;
        }

        try {
            synchronized (tcpOutput) {
                tcpOutput.writeShort(messageType);
                tcpOutput.writeInt(payloadLength);
                proto.writeTo(tcpOutput);
                tcpOutput.flush();
            }
        } catch (IOException e) {
            Logger2.info(LOG_TAG, "sendTcpMessage exception-> " + e.getMessage());
            if (callback != null) {
                callback.onError(e);
            }
            handleIoError(e);
        } catch (NullPointerException e) {
            if (callback != null) {
                callback.onError(e);
            }
            e.printStackTrace();
            return;
        }

        eventLogger.record(0, payloadLength + 12 + 20 + 72, false, "");

        if (type != MessageType.Ping) {
            Logger2.error(LOG_TAG, "<<< " + type);
            Logger2.verbose(LOG_TAG, "<<< message details = " + msg.build());
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Primary datagram send path.
     *
     * <p>Builds a {@link DatagramPacket}, optionally encrypts it, and sends it on the
     * {@code priorityAudioSocket} (type 1 and 4 packets while priority audio is running)
     * and/or the main {@code udpSocket}. Falls back to TCP when UDP is disabled or the
     * send failed.</p>
     *
     * @param data                the raw datagram payload
     * @param length              byte count of valid data
     * @param checkAnswer         when {@code true}, sends over UDP even if UDP is disabled,
     *                            never falls back to TCP and clears {@code canReceiveUdp}
     *                            when the ping answer is overdue
     * @param noPriorityFallback  when {@code true}, a type 1 packet sent on the priority
     *                            audio socket is not sent again on the main socket
     */
    public final void sendUdpPacket(byte[] data, int length, boolean checkAnswer, boolean noPriorityFallback) {
        Logger2.verbose(LOG_TAG, "sendUdpMessage =>");
        boolean checkNewwork = !isConnected();

        if (currentOptions.udpMTU < length)
            Logger2.error(LOG_TAG, "sendUdpMessage warn: MTU=" + currentOptions.udpMTU + " < length=" + length);

        if (checkNewwork || checkAnswer) {
            boolean sent = false;
            if (!checkNewwork && !checkAnswer) checkNewwork = true;

            if (disconnecting) return;

            int messageType = (data[0] & 0xE0) >> 5;

            DatagramPacket packet;
            addCipherState:
            {
                if (cipherState != null && cipherState.initialized) {
                    byte[] b = cipherState.encrypt(data, length);
                    packet = new DatagramPacket(b, b.length);
                    break addCipherState;
                }
                packet = new DatagramPacket(data, length);
            }

            if (isPriorityAudioPortSet()) {
                if (messageType == 4)
                    startPriorityAudio();

                if (isPriorityAudioStarted() && (messageType == 4 || messageType == 1) && ((messageType == 1 && isPriorityAudioActive())
                        || (messageType == 4 && (Math.abs(SystemClock.elapsedRealtime() - lastPriorityAudioReceivedTime) < getPingInterval() + currentOptions.priorityAudioPingTimeout)))) {
                    DatagramSocket maybeUdpSocket = priorityAudioSocket;
                    try {
                        packet.setAddress(hostAddress);
                        packet.setPort(priorityAudioPort);
                        maybeUdpSocket.send(packet);
                        sent = true;
                    } catch (Exception e) {
                        Logger2.info(LOG_TAG, "PRIORITY_AUDIO sendUdpMessage exception-> " + e.getMessage());
                    }
                }
            }

            // Type 1 packets are sent on the main socket as well, with a fresh encryption.
            if (sent && messageType == 1 && !noPriorityFallback) {
                if (cipherState != null && cipherState.initialized) {
                    byte[] b = cipherState.encrypt(data, length);
                    packet = new DatagramPacket(b, b.length);
                }
                sent = false;
            }

            if (!sent) {
                try {
                    packet.setAddress(hostAddress);
                    packet.setPort(port);
                    udpSocket.send(packet);
                    sent = true;
                } catch (Exception e) {
                    Logger2.info(LOG_TAG, "sendUdpMessage exception-> " + e.getMessage());
                }
            }

            setCanSendUdp(sent);

            if (checkAnswer && canReceiveUdp) {
                // check for ping answer
                long now = System.currentTimeMillis();
                if (Math.abs(lastUdpReceivedTime - now) > (getPingInterval() * 3) / 2) {
                    Logger2.error(LOG_TAG, "sendUdpMessage no ping answer");
                    setCanReceiveUdp(false);
                }
            }

            if (sent || checkAnswer) {
                if (sent) eventLogger.record(0, 20 + length + 16, false, "");
                return;
            }
        }

        if (checkNewwork) {
            Logger2.error(LOG_TAG, "UDP disabled");
            setCanSendUdp(false);
        }

        short type = (short) 1;
        if (disconnecting) return;
        synchronized (tcpOutput) {
            try {
                tcpOutput.writeShort(type);
                tcpOutput.writeInt(length);
                tcpOutput.write(data, 0, length);
            } catch (IOException e) {
                handleIoError(e);
            }
        }
        eventLogger.record(0, 6 + length + 72 + 32, false, "");
        Logger2.debug(LOG_TAG, "sendUdpMessage <=");
    }

    // ── Priority audio ────────────────────────────────────────────────────────

    /**
     * @return {@code true} when a priority audio port has been configured
     * via {@link ConnectionOptions#priorityAudioPort}.
     */
    public final boolean isPriorityAudioPortSet() {
        return priorityAudioPort != 0;
    }

    /**
     * @return {@code true} when the priority audio port is set and the last priority audio
     * ping is more recent than the ping timeout (less 5 s when the timeout exceeds 5 s).
     */
    public final boolean isPriorityAudioActive() {
        if (!isPriorityAudioPortSet()) return false;
        long delta = SystemClock.elapsedRealtime() - lastPriorityAudioPingTime;
        long pingTimeout = currentOptions.priorityAudioPingTimeout;
        long limit = pingTimeout > 5000L ? pingTimeout - 5000L : pingTimeout;
        return Math.abs(delta) < limit;
    }

    /**
     * @return {@code true} when the priority audio reader has started and its socket
     * is open and connected.
     */
    public final boolean isPriorityAudioStarted() {
        DatagramSocket socket = priorityAudioSocket;
        return isPriorityAudioPortSet() && priorityAudioStarted
                && socket != null && !socket.isClosed() && socket.isConnected();
    }

    /**
     * Called for type 4 packets to start or keep alive the priority audio reader.
     * If the reader is not running, the lifecycle loop is woken via {@code stateLock}
     * so it can start it; after a long pause a ping is forced.
     */
    public final void startPriorityAudio() {
        if (!isPriorityAudioPortSet()) return;
        long delta = SystemClock.elapsedRealtime() - lastPriorityAudioPingTime;
        lastPriorityAudioPingTime = SystemClock.elapsedRealtime();
        if (!isPriorityAudioStarted()) {
            Logger2.verbose(LOG_TAG, "PRIORITY_AUDIO startPriorityAudio !isPriorityAudioStarted delta=" + delta);
            synchronized (stateLock) {
                stateLock.notifyAll();
            }
        }
        if (Math.abs(delta) > currentOptions.priorityAudioPingTimeout) {
            Logger2.verbose(LOG_TAG, "PRIORITY_AUDIO startPriorityAudio forcePing delta=" + delta);
            if (listener != null) listener.reset();
        }
    }

    // ── Options reload ────────────────────────────────────────────────────────

    /**
     * Replaces the connection options and the priority audio port.
     */
    public final void updateOptions(ConnectionOptions options2) {
        if (priorityAudioPort != options2.priorityAudioPort) {
            Logger2.info(LOG_TAG, "PRIORITY_AUDIO updateOptions portPriorityAudioRemote=" +
                    options2.priorityAudioPort + " priorityAudioPingTimeout=" + options2.priorityAudioPingTimeout);
        } else
            Logger2.info(LOG_TAG, "updateOptions options=" + options2);
        currentOptions = options2;
        priorityAudioPort = options2.priorityAudioPort;
    }

    // ── Internal state updaters ───────────────────────────────────────────────

    public final void setCanReceiveUdp(boolean newValue) {
        boolean isNewworkBeforeChanged = isConnected();
        canReceiveUdp = newValue;
        boolean isNewworkAfterChanged = isConnected();
        if (isNewworkBeforeChanged != isNewworkAfterChanged) {
            if (listener != null) {
                Logger2.error(LOG_TAG, "=>setCanReceiveUdp forceTcp=" + forceTcp +
                        " canSendUdp=" + canSendUdp + " canReceiveUdp=" + canReceiveUdp);
                listener.open();
            }
        }
    }

    public final void setCanSendUdp(boolean newValue) {
        boolean isNewworkBeforeChanged = isConnected();
        canSendUdp = newValue;
        boolean isNewworkAfterChanged = isConnected();
        if (isNewworkBeforeChanged != isNewworkAfterChanged) {
            if (listener != null) {
                Logger2.error(LOG_TAG, "=>setCanSendUdp forceTcp=" + forceTcp +
                        " canSendUdp=" + canSendUdp + " canReceiveUdp=" + canReceiveUdp);
                listener.open();
            }
        }
    }

    public final void setForceTcp(boolean newValue) {
        boolean isNewworkBeforeChanged = isConnected();
        forceTcp = newValue;
        boolean isNewworkAfterChanged = isConnected();
        if (isNewworkBeforeChanged != isNewworkAfterChanged) {
            if (listener != null) {
                Logger2.error(LOG_TAG, "=>setForceTcp forceTcp=" + forceTcp +
                        " canSendUdp=" + canSendUdp + " canReceiveUdp=" + canReceiveUdp);
                listener.open();
            }
        }
    }

    public final long getPingInterval() {
        if (listener != null) return listener.getLastActivity();
        else return (1000 * 30) / 2;
    }
}
