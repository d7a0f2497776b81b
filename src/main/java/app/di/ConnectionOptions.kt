package app.di

import com.norvivex.flex.AppSettings

data class ConnectionOptions(
    @JvmField val socketReadTimeoutMs: Long = 10 * 60 * 1000,
    @JvmField val socketCheckConnectTimeoutMs: Long = 20 * 1000,
    @JvmField val waitConnectTimeoutMs: Long = 10 * 1000,
    @JvmField val curReconnectTimeoutMs: Long = 1000,
    @JvmField val maxReconnectTimeoutMs: Long = 60000,
    @JvmField val priorityAudioPort: Int = 0,
    @JvmField val priorityAudioPingTimeout: Long = 10000,
    @JvmField val udpMTU: Int = AppSettings.udpMtu
) {
    /**
     * Hand-written so the log label reads NorvivexConnectionOptions rather than the class name.
     */
    override fun toString(): String =
        "NorvivexConnectionOptions(socketReadTimeoutMs=$socketReadTimeoutMs" +
                ", socketCheckConnectTimeoutMs=$socketCheckConnectTimeoutMs" +
                ", waitConnectTimeoutMs=$waitConnectTimeoutMs" +
                ", curReconnectTimeoutMs=$curReconnectTimeoutMs" +
                ", maxReconnectTimeoutMs=$maxReconnectTimeoutMs" +
                ", priorityAudioPort=$priorityAudioPort" +
                ", priorityAudioPingTimeout=$priorityAudioPingTimeout" +
                ", udpMTU=$udpMTU)"

    companion object {
        /**
         * A copy of [options] in which each field whose bit is set in [mask] (bits in constructor
         * order) keeps the value of [options] and every other field takes the value passed here;
         * the reconnect timeouts are always kept.
         */
        @JvmStatic
        fun copyWithDefaults(
            options: ConnectionOptions,
            socketReadTimeoutMs: Long,
            socketCheckConnectTimeoutMs: Long,
            waitConnectTimeoutMs: Long,
            priorityAudioPort: Int,
            priorityAudioPingTimeout: Long,
            udpMTU: Int,
            mask: Int,
        ): ConnectionOptions = options.copy(
            socketReadTimeoutMs = if (mask and 1 != 0) options.socketReadTimeoutMs else socketReadTimeoutMs,
            socketCheckConnectTimeoutMs = if (mask and 2 != 0) options.socketCheckConnectTimeoutMs else socketCheckConnectTimeoutMs,
            waitConnectTimeoutMs = if (mask and 4 != 0) options.waitConnectTimeoutMs else waitConnectTimeoutMs,
            priorityAudioPort = if (mask and 32 != 0) options.priorityAudioPort else priorityAudioPort,
            priorityAudioPingTimeout = if (mask and 64 != 0) options.priorityAudioPingTimeout else priorityAudioPingTimeout,
            udpMTU = if (mask and 128 != 0) options.udpMTU else udpMTU,
        )
    }
}
