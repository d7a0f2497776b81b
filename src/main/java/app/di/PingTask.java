/*
 * Keep-alive loop meant to run on its own thread. While running and while the session's TCP link
 * is up, it sends a timestamped Ping over TCP and, unless UDP is off, a 17-byte UDP packet
 * carrying the same timestamp; then it waits on the lock. forcePing, forceUdpPriority and
 * notifyPingTimeoutChanged all notify that lock to cut the wait short. A UDP-priority round skips
 * the TCP ping and shortens the next wait, so the regular interval keeps running from the last
 * regular round.
 */
package app.di;

import app.analytics.Logger2;
import com.norvivex.flex.NorvivexProto;

public final class PingTask implements Runnable {
    public static final String TAG = PingTask.class.getSimpleName();
    public int headerOffset;
    public Object lock = new Object();
    public final boolean noUdp;
    /**
     * Reused UDP packet layout: a header byte, the session id varint, then 8 timestamp bytes at
     * headerOffset+1 through headerOffset+8. The byte at headerOffset and any trailing bytes stay
     * zero.
     */
    public final byte[] pingBuffer = new byte[17];
    public long pingTimeout = 15000;
    public boolean running = true;
    public final ServerConnection session;
    public boolean udpPriority = false;

    public PingTask(ServerConnection serverConnection, int sessionId, boolean noUdp, long pingTimeout) {
        Logger2.debug(TAG, "=>session=" + sessionId + " noUdp=" + noUdp + " pingTimeout=" + pingTimeout);
        this.session = serverConnection;
        // A zero or negative timeout falls back to 15000 ms.
        if (pingTimeout <= 0) {
            pingTimeout = 15000;
        }
        this.pingTimeout = pingTimeout;
        this.noUdp = noUdp;
        this.pingBuffer[0] = HeaderPacker.packHeader(1, 0, 0);
        VarintBuffer varintBuffer = new VarintBuffer(this.pingBuffer);
        // readByte moves position past the header byte, so the varint starts at index 1. With
        // sessionId 5 the varint is one byte, headerOffset becomes 2, and the timestamp fills
        // indices 3 to 10.
        varintBuffer.position = 0;
        varintBuffer.readByte();
        varintBuffer.writeVarint((long) sessionId);
        this.headerOffset = varintBuffer.position;
    }

    @Override
    public final void run() {
        // Start time of the last regular round, used to shorten the wait after a priority round.
        // It is 0 before the first round, which makes the first wait the full timeout.
        long lastPingTime = 0;
        while (this.running && this.session.isTcpConnected()) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                NorvivexProto.Ping.Builder newBuilder = NorvivexProto.Ping.newBuilder();
                newBuilder.setTimestamp(currentTimeMillis);
                // A priority round sends only the UDP packet; if noUdp is also set, that round
                // sends nothing.
                if (!this.udpPriority) {
                    this.session.sendTcpMessage(MessageType.Ping, newBuilder, null);
                }
                if (!this.noUdp) {
                    // Writes the millisecond timestamp big-endian into its slot, overwriting the
                    // previous round's value.
                    this.pingBuffer[this.headerOffset + 1] = (byte) ((int) ((currentTimeMillis >> 56) & 255));
                    this.pingBuffer[this.headerOffset + 2] = (byte) ((int) ((currentTimeMillis >> 48) & 255));
                    this.pingBuffer[this.headerOffset + 3] = (byte) ((int) ((currentTimeMillis >> 40) & 255));
                    this.pingBuffer[this.headerOffset + 4] = (byte) ((int) ((currentTimeMillis >> 32) & 255));
                    this.pingBuffer[this.headerOffset + 5] = (byte) ((int) ((currentTimeMillis >> 24) & 255));
                    this.pingBuffer[this.headerOffset + 6] = (byte) ((int) ((currentTimeMillis >> 16) & 255));
                    this.pingBuffer[this.headerOffset + 7] = (byte) ((int) ((currentTimeMillis >> 8) & 255));
                    this.pingBuffer[this.headerOffset + 8] = (byte) ((int) (currentTimeMillis & 255));
                    Logger2.verbose(TAG, "sendUdpMessage");
                    this.session.sendUdpPacket(this.pingBuffer, this.pingBuffer.length, true, this.udpPriority);
                }
                long waitTime;
                if (this.udpPriority) {
                    // Waits out the rest of the regular interval. With a 15000 ms timeout and the
                    // last regular ping 4000 ms ago, the wait is min(abs(15000-4000), 15000) =
                    // 11000 ms.
                    waitTime = Math.min(Math.abs(this.pingTimeout - (currentTimeMillis - lastPingTime)), this.pingTimeout);
                } else {
                    waitTime = this.pingTimeout;
                    lastPingTime = currentTimeMillis;
                }
                Logger2.debug(TAG, "=ping send ts=" + currentTimeMillis + " mNoUdp=" + this.noUdp + " pingTimeout=" + this.pingTimeout + " udpPriorityPing=" + this.udpPriority + " waitTime=" + waitTime);
                // Priority applies to a single round only.
                this.udpPriority = false;
                synchronized (this.lock) {
                    // Returns early on notifyAll from the force methods. A notify sent while the
                    // loop is not waiting is not remembered.
                    this.lock.wait(waitTime);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                this.running = false;
            }
        }
        Logger2.debug(TAG, "<=");
    }

    /**
     * Wakes the loop so the next ping goes out at once.
     */
    public final void forcePing() {
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }

    /**
     * Sends one UDP-only ping round at once (priority audio).
     */
    public final void forceUdpPriority() {
        synchronized (this.lock) {
            // Makes the next round skip the TCP ping and compute a shortened wait.
            this.udpPriority = true;
            this.lock.notifyAll();
        }
    }

    /**
     * Wakes the loop so the changed ping timeout takes effect.
     */
    public final void notifyPingTimeoutChanged() {
        forcePing();
    }
}
