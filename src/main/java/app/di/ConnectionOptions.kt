package app.di

import com.norvivex.flex.AppSettings

data class ConnectionOptions(
    val socketReadTimeoutMs: Long = 10 * 60 * 1000,
    val socketCheckConnectTimeoutMs: Long = 20 * 1000,
    val waitConnectTimeoutMs: Long = 10 * 1000,
    val curReconnectTimeoutMs: Long = 1000,
    val maxReconnectTimeoutMs: Long = 60000,
    val priorityAudioPort: Int = 0,
    val priorityAudioPingTimeout: Long = 10000,
    val udpMTU: Int = AppSettings.udpMtu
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
