/*
 * Wraps a ReconnectingConnectionManagerImpl built from the same constructor arguments and forwards
 * almost every ConnectionManager call to it unchanged. Connection state is read from that delegate
 * each time and is not kept here. Only dispatchEvent and stop add behaviour: the first rewrites a
 * disconnect code that arrives after logout, and the second runs a teardown sequence before the
 * delegate's own stop.
 */
package connection

import android.content.Context

import app.analytics.Logger2
import app.connection.ConnectionComponent
import app.connection2.ConnectionConfig
import app.di.MessageType
import app.di.ServiceHost
import app.di.SessionFactory
import app.di.UdpTransport
import io.reactivex.Observable
import com.norvivex.flex.SettingsStore

import com.google.protobuf.MessageLite
import com.norvivex.flex.AppSettings2

class ReconnectLoop(
    val serviceContext: ConnectionListener,
    val serviceManagers: ServiceHost,
    val settings: SettingsStore,
    val resourceSettings: AppSettings2,
    var mediaSettings: ConnectionComponent,
    val resourceMediaSettings: SessionFactory,
) : ConnectionManager {

    var started = false

    var delegate: ConnectionManager = ReconnectingConnectionManagerImpl(serviceContext, settings, resourceSettings, serviceManagers, mediaSettings, resourceMediaSettings)

    override fun release() {
        Logger2.debug("ReconnectLoop", "onMediaConnectionChanged()")

        delegate.release()
    }

    override fun dispatchEvent(stateCode: Int, reasonCode: Int, vararg o: Any?) {
        var state = stateCode
        var reason = reasonCode

        // A disconnect (code 0) that arrives while the state is already Logout is rewritten to
        // code -1 with reason 0. The delegate maps that back to Logout with reason 1, so a
        // logged-out session is not reported as merely disconnected.
        if(delegate.getConnectionState().state == ConnectionInfo.ConnectionState.Logout && state == 0) {
            state = -1
            reason = 0
        }

        Logger2.debug("ReconnectLoop", "onConnectionStateChanged() called with: state = [$state], reason = [$reason], o = [${o}]")

        delegate.dispatchEvent(state, reason, *o)
    }

    /**
     * Unless the state is already Logout, a live connection is disconnected first, and then
     * reconnect() logs the delegate's state machine out and replaces it. Only after that does the
     * delegate release its receiver, listener, send thread and context. From Logout the state
     * machine is left as it is.
     */
    override fun stop() {
        if(delegate.getConnectionState().state != ConnectionInfo.ConnectionState.Logout) {
            if(delegate.getConnectionState().state != ConnectionInfo.ConnectionState.Dissconnected) {
                delegate.disconnect()
            }

            delegate.reconnect()
        }

        delegate.stop()
    }

    override fun observeMessages(): Observable<GatewayConnection>? {
        return delegate.observeMessages()
    }

    override fun attach(context: Context?) {
        return delegate.attach(context)
    }

    /**
     * Notification ids are not passed on here, so ids reported through this wrapper are not among
     * those the delegate cancels in disconnect().
     */
    override fun setSyncState(notificationId: Int) {
    }

    override fun getConnectionConfig(): ConnectionConfig {
        return delegate.getConnectionConfig()
    }

    override fun setCredentials(config: ConnectionConfig?) {
        return delegate.setCredentials(config)
    }

    override fun reconnect() {
        return delegate.reconnect()
    }

    override fun getConnectionStateObservable(): Observable<ConnectionInfo> {
        return delegate.getConnectionStateObservable()
    }

    override fun deactivateLwp() {
        delegate.deactivateLwp()
    }

    override fun getSession(): UdpTransport? {
        return delegate.getSession()
    }

    override fun sendRequest(type: MessageType?, builder: MessageLite.Builder?, callback: ConnectionCallback?) {
        delegate.sendRequest(type, builder, callback)
    }

    override fun disconnect() {
        delegate.disconnect()
    }

    override fun receive(bytes: ByteArray?, length: Int) {
        delegate.receive(bytes, length)
    }

    override fun updateCredentials(config: ConnectionConfig?) {
        delegate.updateCredentials(config)
    }

    override fun isConnected(): Boolean {
        return delegate.isConnected()
    }

    override fun getConnectionState(): ConnectionInfo {
        return delegate.getConnectionState()
    }

    override fun observeSessions(): Observable<UdpTransport>? {
        return delegate.observeSessions()
    }

    override fun send(type: MessageType?, b: MessageLite.Builder) {
        delegate.send(type, b)
    }
}
