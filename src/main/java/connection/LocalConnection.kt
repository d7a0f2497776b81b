/*
 * Runs the local, multicast-based mode of a connection manager and publishes its state as a stream
 * of ConnectionInfo values. attach must come first: it stores the context, creates the main-looper
 * handler and registers a receiver for wifi and connectivity broadcasts. updateCredentials
 * validates the config and builds and starts a MulticastConnection, and NetworkReceiver later
 * restarts or tears down that connection as wifi comes and goes. Every state change goes through
 * dispatchEvent, which maps integer state and reason codes onto the shared ConnectionStateImpl
 * under its lock. It then posts a CacheWriteTask and emits a copy only when something changed.
 * Gateway, session and message members return empty values or do nothing here.
 */
package connection

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Handler
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.connection2.ConnectionConfig
import app.connection2.MulticastConnection
import app.di.EventSink
import app.di.MessageType
import app.di.ServiceHost
import app.di.UdpTransport
import app.ui.support.registerReceiverWithPermission
import io.reactivex.subjects.BehaviorSubject
import com.google.protobuf.MessageLite
import com.norvivex.flex.AppSettings
import com.norvivex.flex.service.connection.local.LocalProtocol
import com.norvivex.flex.service.tmanager.ConnectionStateImpl
import io.reactivex.Observable
import java.io.IOException
import java.net.DatagramPacket
import java.util.Date
import ellavel.presenter.DeferredActivityTask
import app.service.ServiceHandle
import com.norvivex.flex.SettingsStore

class LocalConnection(
    val observer: ConnectionListener,
    private val serviceManagers: ServiceHost,
    private val settings: SettingsStore
) : ServiceHandle, ConnectionManager {

    /**
     * Null until attach and again after stop; while null, updateCredentials returns early and
     * isWifiConnected reports false.
     */
    private var context: Context? = null
    /**
     * Created in attach on the main looper; before that, dispatchEvent still emits state but posts
     * no CacheWriteTask.
     */
    private var handler: Handler? = null

    /**
     * Set by updateCredentials and cleared by disconnect and stop; send and receive do nothing
     * while it is null.
     */
    private var activeConnection: MulticastConnection? = null

    /**
     * Mutable state, guarded by synchronizing on the object itself; readers and the subject get
     * results of copy() taken under that lock.
     */
    private val connectionState = ConnectionStateImpl()
    private val stateSubject: BehaviorSubject<ConnectionInfo> = BehaviorSubject.createDefault(connectionState.copy())

    // For auto-reconnect on wifi state
    private val receiver = NetworkReceiver()

    /**
     * Returns the subject, so a new subscriber immediately gets the latest published state.
     */
    override fun getConnectionStateObservable(): Observable<ConnectionInfo> {
        return stateSubject
    }

    /**
     * Emits nothing and completes at once.
     */
    override fun observeMessages(): Observable<GatewayConnection> {
        return Observable.empty()
    }

    override fun observeSessions(): Observable<UdpTransport>? {
        return Observable.empty()
    }

    /**
     * Assumed to run before updateCredentials and before any broadcast, since both need the
     * context and the handler.
     */
    override fun attach(context: Context) {
        Logger2.debug("k", "=>start")
        this.context = context
        // A Logout left over from an earlier session is turned back into Dissconnected with reason
        // 1; this changes the object already held by the subject in place and emits nothing new.
        if (stateSubject.hasValue()) {
            val connectionState = stateSubject.value as ConnectionStateImpl
            if (connectionState.state == ConnectionInfo.ConnectionState.Logout) {
                connectionState.setState(ConnectionInfo.ConnectionState.Dissconnected)
                connectionState.setReason(1)
            }
        }
        handler = Handler(context.mainLooper)

        // Request auto connect on wifi
        val filter = IntentFilter()
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // stop unregisters this receiver; both actions lead to the same NetworkReceiver handling.
        context.registerReceiverWithPermission(receiver, filter, Manifest.permission.ACCESS_WIFI_STATE)
        Logger2.error("k", "CONNECTION wifi connected: " + isWifiConnected)
    }

    /**
     * State -1 maps to Logout; its reason is not mapped, so connreason stays 0 and the stored
     * reason is left unchanged.
     */
    override fun reconnect() {
        dispatchEvent(-1, 0)
        Logger2.debug("k", "<=stopMachine")
    }

    /**
     * The callback is never invoked; the message goes out exactly as through send.
     */
    override fun sendRequest(msg: MessageType, builder: MessageLite.Builder, callback: ConnectionCallback) {
        Logger2.error("k", "sendTcpMessage: $msg. Sending a TCP message with a result handler is not supported for the local connection")
        send(msg, builder)
    }

    /**
     * Does nothing if there is no active connection, no protocol or no protocol handler; otherwise
     * the send runs later on the protocol's handler thread.
     */
    override fun send(msg: MessageType, builder: MessageLite.Builder) {
        Logger2.debug("k", "=sendTcpMessage $msg")
        val connection = activeConnection ?: return
        val localConnection: LocalProtocol
        // The protocol is read under the connection's stateLock, so it cannot be swapped between
        // the null check and the post.
        synchronized(connection.stateLock) {
            localConnection = connection.localConnection ?: return
            localConnection.handler?.post(
                DeferredActivityTask(
                    localConnection, msg, builder,
                    1
                )
            )
        }
    }

    override fun setSyncState(state: Int) {

    }

    /**
     * Publishes no state itself; NetworkReceiver dispatches ConnectionLost and WaitingReconnect
     * around this call.
     */
    override fun disconnect() {
        activeConnection?.disconnect()
        activeConnection = null
        Logger2.debug("k", "<=disconnect")
    }

    /**
     * Codes 1 to 5 map to Connecting, Connected, Synchronised, ConnectionLost and
     * WaitingReconnect, and -1 maps to Logout; any other code, such as 0, becomes Dissconnected.
     */
    override fun dispatchEvent(state: Int, reason: Int, vararg o: Any?) {
        Logger2.debug("k", "=onConnectionStateChanged state=$state reason=$reason o=$o")
        val connState: ConnectionInfo.ConnectionState
        when (state) {
            2 -> {
                connState = ConnectionInfo.ConnectionState.Connected
            }
            3 -> {
                connState = ConnectionInfo.ConnectionState.Synchronised
            }
            1 -> {
                connState = ConnectionInfo.ConnectionState.Connecting
            }
            4 -> {
                connState = ConnectionInfo.ConnectionState.ConnectionLost
            }
            5 -> {
                connState = ConnectionInfo.ConnectionState.WaitingReconnect
            }
            -1 -> {
                connState = ConnectionInfo.ConnectionState.Logout
            }
            else -> {
                connState = ConnectionInfo.ConnectionState.Dissconnected
            }
        }
        // connreason 0 means the stored reason is kept; fireNotif collects whether any field
        // really changed.
        var connreason = 0
        var fireNotif = false

        // Synchronised always carries reason 1, whatever reason was passed.
        if (state == 3) {
            connreason = 1
        }

        when (state) {
            4 -> {
                // Only ConnectionLost translates its reason: for example 2 becomes 3 and 18
                // becomes 13. Inputs with no entry, such as 14 or 17, become 4, so
                // dispatchEvent(4, 14) stores reason 4.
                connreason = when (reason) {
                    0 -> 1
                    1 -> 2
                    2 -> 3
                    3 -> 5
                    4 -> 6
                    5 -> 7
                    6 -> 8
                    7 -> 9
                    8 -> 10
                    9 -> 11
                    10 -> 12
                    11 -> 15
                    12 -> 16
                    13 -> 17
                    15 -> 18
                    16 -> 19
                    18 -> 13
                    19 -> 14
                    else -> 4
                }
                // only the first reconnect time is taken
                for (par in o) {
                    if (par is Date) {
                        val reconnectTime = par
                        synchronized(connectionState) {
                            if (connectionState.reconnectTime != reconnectTime) {
                                fireNotif = true
                            }
                            connectionState.reconnectTime = reconnectTime
                        }
                        break
                    }
                }
            }
        }

        // On Connected the port is copied from the active connection and the host is set to the
        // fixed label; each counts as a change only if it differs.
        if(state == 2) {
            synchronized(connectionState) {
                activeConnection?.let {
                    if (connectionState.port != it.port) {
                        connectionState.port = it.port
                        fireNotif = true
                    }
                }
                if (connectionState.host != "WiFi Direct") {
                    connectionState.host = "WiFi Direct"
                    fireNotif = true
                }
            }
        }
        // This local shadows the field, which is why the field is reached through this; it stays
        // null unless something changed.
        var connectionState: ConnectionStateImpl? = null
        synchronized(this.connectionState) {
            // A true result from setState or setReason marks a change and causes a snapshot to be
            // taken.
            if (this.connectionState.setState(connState)) {
                fireNotif = true
            }
            if (connreason != 0 && this.connectionState.setReason(connreason)) {
                fireNotif = true
            }
            if (fireNotif) {
                connectionState = this.connectionState.copy()
            }
        }
        // Publishing happens outside the lock: the CacheWriteTask is posted only when a handler
        // exists, and the subject emits on the caller's thread.
        if(connectionState != null) {
            handler?.post(
                CacheWriteTask(this, connectionState, 0)
            )
            this.stateSubject.onNext(connectionState!!)
        }
    }

    /**
     * Sends the bytes as one multicast datagram to the group address on port + 1; for example, a
     * connection port of 5000 sends to 5001. IOExceptions are logged and dropped.
     */
    override fun receive(data: ByteArray, length: Int) {
        Logger2.debug("k", "=sendUdpMessage $length")
        val connection = activeConnection
        if (connection != null) {
            val datagramPacket = DatagramPacket(data, length, connection.groupAddress, connection.port + 1)
            try {
                connection.multicastSocket?.send(datagramPacket)
            } catch (e: IOException) {
                Logger2.warn("o", "sendAudioMessage: $e")
            }

        }
    }

    /**
     * Returns silently when no context is attached or encryption is off, and in both cases the
     * config is not stored.
     */
    override fun updateCredentials(connectionConfig: ConnectionConfig) {
        Logger2.debug("k", "=>connect connectionConfig=$connectionConfig useenc=${AppSettings.useEncryption}")
        val context = this.context ?: return
        if(!AppSettings.useEncryption) {
            return
        }
        // The config is stored before validation, so NetworkReceiver can retry with it even after
        // a failed attempt.
        this.connectionConfig = connectionConfig
        // Whitespace is removed before the check, so a user made only of spaces counts as blank.
        // State -1 ignores the reason, so 15 is not stored; only the state becomes Logout.
        if(connectionConfig.user.replace(Regex("\\s+"), "") == "") {
            dispatchEvent(-1, 15)
            return
        }

        try {
            // directGroup must parse and lie in 1024..65534: "80" and non-numeric text both lead
            // to Logout, while "5000" passes. The parsed value is only checked here.
            val direct = Integer.parseInt(connectionConfig.directGroup)
            if (direct > 65534 || direct < 1024) {
                throw NumberFormatException()
            }
            Logger2.warn("k", "connect: direct group: $direct")
        } catch(e: NumberFormatException) {
            Logger2.warn("k", "connect: Exception$e")
            dispatchEvent(-1, 16)
            return
        }

        // Without wifi the state goes to ConnectionLost (stored reason 4) and then
        // WaitingReconnect; NetworkReceiver calls this method again once wifi connects.
        if(!isWifiConnected) {
            dispatchEvent(4, 14)
            dispatchEvent(5, 14)
            return
        }

        try {
            // The event sink forwards reset and emitted events from the multicast connection to
            // serviceManagers.
            this.activeConnection = MulticastConnection(
                context,
                connectionConfig,
                object : EventSink {
                    override fun reset() {
                        serviceManagers.release()
                    }

                    override fun emit(state: Int, reason: Int, vararg o: Any) {
                        serviceManagers.logEvent(state, reason, *o)
                    }
                }, serviceManagers, settings)
        } catch (e: IOException) {
            // State 5 maps no reason, so the 2 passed here is not stored; the reason stays 4 from
            // the preceding ConnectionLost.
            dispatchEvent(4, 14)
            dispatchEvent(5, 2)
            return
        }

        // Connecting is published before start, so states reported by the connection arrive after
        // it.
        dispatchEvent(1, 0)
        activeConnection?.start()
        Logger2.debug("k", "<=connect")
    }

    override fun isConnected(): Boolean {
        return true
    }

    /**
     * unregisterReceiver throws on Android if the receiver is not registered, so that failure is
     * reported and teardown continues.
     */
    override fun stop() {
        try {
            context?.unregisterReceiver(receiver)
        } catch (e: Exception) {
            SilentCrashHandler(e)
        }

        activeConnection?.disconnect()
        activeConnection = null
        // With the context cleared, later updateCredentials calls return early until attach runs
        // again.
        context = null
        Logger2.debug("k", "<=stop")
    }

    /**
     * The copy is taken under the state lock, so callers get a consistent snapshot that later
     * updates do not change.
     */
    override fun getConnectionState(): ConnectionInfo {
        return synchronized(connectionState) {connectionState.copy() }
    }

    override fun getSession(): UdpTransport? {
        return null
    }

    /**
     * Only logs an error; the connection is started through updateCredentials.
     */
    fun start() {
        AutoTagLogger.error { "not supported" }
    }

    /**
     * Holds a default config until updateCredentials stores one; NetworkReceiver reuses whatever
     * is stored here.
     */
    private var connectionConfig: ConnectionConfig = ConnectionConfig()

    override fun getConnectionConfig(): ConnectionConfig {
        return connectionConfig
    }

    override fun setCredentials(config: ConnectionConfig) {

    }

    override fun release() {
    }

    /** There is no gateway in the local mode. */
    override fun deactivateLwp() {
    }

    /**
     * Reports false when there is no context, no ConnectivityManager or no wifi NetworkInfo.
     */
    val isWifiConnected: Boolean
        get() {
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            return if (cm != null) {
                val ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                if (ni != null) {
                    ni.isConnected
                } else {
                    false
                }
            } else {
                false
            }
        }

    /**
     * When wifi is up and there is no connection, a full updateCredentials runs with the stored
     * config. When wifi is up and a connection exists, the same connection is disconnected and
     * started again. When wifi is down, the connection is dropped between ConnectionLost and
     * WaitingReconnect events.
     */
    private inner class NetworkReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val wifiConnected = isWifiConnected
             if(wifiConnected) {
                if(activeConnection == null) {
                    updateCredentials(connectionConfig)
                } else {
                    Logger2.debug("k", "=reconnect connectionConfig=$connectionConfig")
                    activeConnection?.disconnect()
                    activeConnection?.start()
                }
            } else {
                dispatchEvent(4, 14)
                disconnect()
                dispatchEvent(5, 14)
            }
            Logger2.error("k", "CONNECTION wifi connected2: $wifiConnected")
        }
    }

    companion object {
        val DEFAULT_CODE = 0
    }
}
