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
}
