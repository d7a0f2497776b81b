/*
 * Keeps one client connection to a gateway service and publishes its state. attach() stores the
 * context and a main-thread Handler, and it registers a network broadcast receiver and a
 * preference listener; setCredentials and updateCredentials do nothing beyond storing the config
 * until attach() has run. createConnectionFlow builds a GatewayConnection, converting the phrase
 * first if needed, and emits it on serviceSubject. Numeric events enter through dispatchEvent,
 * which updates the shared ConnectionStateImpl under its own monitor, restarts the TCP send thread
 * on a new ServerConnection and publishes snapshots. stop() undoes attach() and clears the context
 * last.
 */
package connection

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.util.Pair
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.connection.ConnectionComponent
import app.connection2.ConnectionConfig
import app.connection2.ReconnectLoop as ConnectionStateMachine
import app.connection2.DisposeSubscriptionAction
import app.connection2.ErrorCollector
import app.connection2.LogoutTimestampMessage
import app.di.EventSink
import app.di.MessageType
import app.di.ServiceHost
import app.di.SessionFactory
import app.di.ServerConnection
import app.di.UdpTransport
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.util.DeviceIds
import app.util.PhraseUtils
import io.reactivex.Observable
import io.reactivex.Observer
import com.norvivex.flex.SettingsStore
import app.state.timed.StopFinishedMessage
import app.state.timed.StopStartedMessage
import app.state.timed.BaseStateMachine
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import com.google.protobuf.MessageLite
import com.norvivex.flex.AppSettings
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.service.tmanager.ConnectionStateImpl
import java.util.Date
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList

class ReconnectingConnectionManagerImpl constructor(
    val serviceContext: ConnectionListener,
    var settings: SettingsStore,
    var resourceSettings: AppSettings2,
    var serviceManagers: ServiceHost,
    var mediaSettings: ConnectionComponent,
    var resourceMediaSettings: SessionFactory,
) : ConnectionManager, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set by attach() and cleared by stop(). While it is null, setCredentials and
     * updateCredentials only record the config.
     */
    var appContext: Context? = null

    /**
     * Set when dispatchEvent receives code 2 with a ServerConnection argument, and cleared by
     * stop(). receive, getSession and release read it.
     */
    var activeSocketConnection: ServerConnection? = null

    /**
     * Created in attach(). While it is null, dispatchEvent still updates the state object but
     * publishes no snapshot to either the handler or the subject.
     */
    var mainHandler: Handler? = null

    /**
     * Obtained in attach() and nulled in stop(), after the listener has been unregistered.
     */
    var preferences: SharedPreferences? = null

    // Accessor renamed on the JVM: the function of the same JVM name below keeps it.
    @get:JvmName("getConnectionConfigProperty")
    var connectionConfig: ConnectionConfig? = null

    // connection state, guarded by synchronizing on this object
    val stateMachineLock = ConnectionStateImpl()

    // send tcp messages to the service on a separate thread
    val tcpSendThread = RequestSender()

    // react on wifi state changed
    val wifiStateReceiver = WifiStateReceiver()

    // connection info observable
    val connectionStateSubject = BehaviorSubject.createDefault<ConnectionInfo>(
        stateMachineLock.copy()
    )

    // active connection observable
    val mediaSubject = PublishSubject.create<UdpTransport>()

    // keep track of all sync notification
    val notificationIds = HashSet<Int>()

    // subscriptions cleared on disconnect and stop
    val disposables = CompositeDisposable()

    // gateway connection observable
    var serviceSubject = BehaviorSubject.create<GatewayConnection>()

    // connection state machine
    var stateMachine: ConnectionStateMachine

    override fun attach(context: Context) {
        Logger2.debug(TAG, "start")

        appContext = context

        mainHandler = Handler(context.mainLooper)

        // Mutates the object that is the subject's current value in place and emits nothing new. A
        // subscriber that holds that snapshot sees Dissconnected with reason 1 instead of Logout;
        // stateMachineLock itself is not changed here.
        if (connectionStateSubject.hasValue() && (connectionStateSubject.value as ConnectionStateImpl).state == ConnectionInfo.ConnectionState.Logout) {
            (connectionStateSubject.value as ConnectionStateImpl).setState(ConnectionInfo.ConnectionState.Dissconnected)
            (connectionStateSubject.value as ConnectionStateImpl).setReason(1)
        }

        // start tracking network state
        val filter = IntentFilter()

        filter.addAction("android.net.wifi.STATE_CHANGE")
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        // Any broadcast received for the wifi or connectivity action fires a CheckEvent on the
        // state machine. The sender must hold ACCESS_WIFI_STATE. From Tiramisu on, the overload
        // with an explicit RECEIVER_EXPORTED flag is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(wifiStateReceiver, filter, android.Manifest.permission.ACCESS_WIFI_STATE, null)
        } else {
            context.registerReceiver(wifiStateReceiver, filter, android.Manifest.permission.ACCESS_WIFI_STATE, null, Context.RECEIVER_EXPORTED)
        }

        // register settings change listener
        preferences = settings.getPreferences(context)
        // From here on, changes to the server, port, userphrase or username keys reach
        // onSharedPreferenceChanged.
        preferences!!.registerOnSharedPreferenceChangeListener(this)
    }

    override fun setCredentials(config: ConnectionConfig) {
        connectionConfig = config

        // As in updateCredentials(): with no context (before attach(), after stop()) only the config
        // is recorded, so a late call builds no connection on a stopped manager.
        if (appContext == null) return

        // The gateway connection currently held is stopped before a new one is built. Unlike
        // updateCredentials, this path fires no StartEvent and dispatches no Connecting state.
        if (serviceSubject.hasValue()) {
            serviceSubject.value!!.stop()
        }

        createConnectionFlow(config)
    }

    /**
     * Does not open a connection by itself. It logs the current state machine out, stops its
     * timers and swaps in a fresh machine built with the same arguments that init uses.
     */
    override fun reconnect() {
        Logger2.info("ReconnectLoop", "=>stopMachine")

        // log out the current state machine
        val machine = stateMachine
        Logger2.info(machine.logTag, "logout")
        machine.retrySubscriptions.clear()
        // Emits -1, the same code that dispatchEvent maps to Logout, with reason 0.
        machine.connectionHost.emit(-1, 0)
        machine.subscriptions.clear()
        machine.fire(ConnectionStateMachine.DisconnectEvent())
        // The shared subject is replaced by an empty BehaviorSubject, so anyone subscribing after
        // this point does not receive a phrase emitted before logout.
        PhraseUtils.phraseSubject = BehaviorSubject.create()
        // The subscription disposal runs later on the io scheduler, not inline. Its handle is kept
        // on the machine, and errors go to ErrorCollector.
        machine.logoutSubscription = Observable.just(1).observeOn(Schedulers.io())
            .subscribe({ DisposeSubscriptionAction(machine)(it) }, { ErrorCollector(it) })
        settings.setLastSynchronizedTime(0L)
        Logger2.debug(machine.logTag, LogoutTimestampMessage(machine).invoke())

        // stop the timed machine
        val timedMachine: BaseStateMachine = stateMachine
        Logger2.verbose(timedMachine.tag, StopStartedMessage(timedMachine).invoke())
        val debugTag = timedMachine.debugTag
        if (debugTag != null) {
            Logger2.debug(debugTag, "stop() called")
        }
        timedMachine.subscription?.dispose()
        timedMachine.timerSubscription.dispose()
        Logger2.verbose(timedMachine.tag, StopFinishedMessage(timedMachine).invoke())

        // The old machine is unusable once its subscriptions are disposed, so later fire() calls
        // must reach a new instance.
        stateMachine = ConnectionStateMachine(connectionCallback, settings, resourceSettings, serviceManagers, resourceMediaSettings)
        Logger2.info("ReconnectLoop", "<=stopMachine")
    }

    override fun deactivateLwp() {
        Logger2.debug(TAG, "deactivateLwp ${serviceSubject.hasValue()}")

        // With no gateway connection held, this does nothing.
        if (serviceSubject.hasValue()) {
            val connection: GatewayConnection = serviceSubject.value!!

            Logger2.debug("n", "deactivateLwp")
            connection.primaryClient.setStatus(7)
        }
    }

    override fun sendRequest(type: MessageType, builder: MessageLite.Builder, callback: ConnectionCallback?) {
        val sender = tcpSendThread
        val request = RequestSender.Request()
        request.type = type
        request.builder = builder
        println("SendThread sendTcpMessage mtype=${request.type} mhash=${request.builder.hashCode()}")
        // If the sender is stopped and a callback is given, the callback receives an
        // IllegalStateException and nothing is queued. With a null callback, the request is queued
        // even on a stopped sender.
        if (sender.stopped && callback != null) {
            callback.onError(IllegalStateException("Thread stopped!"))
        } else {
            // Object.notify() needs the queue's monitor to be held; called outside this block it
            // throws IllegalMonitorStateException. The notify wakes the sender thread that waits
            // on the same queue.
            synchronized(sender.queue) {
                sender.queue.add(Pair(request, callback))
                (sender.queue as java.lang.Object).notify()
            }
        }
    }

    override fun disconnect() {
        Logger2.debug(TAG, "disconnect")

        // Clearing the flow subscription first means a phrase conversion still pending cannot emit
        // a connection after the disconnect.
        disposables.clear()

        val connection = serviceSubject.value
        if (connection != null) {
            connection.stop()
        }
        // Old subscribers receive onComplete. Later connections appear only on the new subject, so
        // callers must call observeMessages() again.
        serviceSubject.onComplete()
        serviceSubject = BehaviorSubject.create()

        try {
            val manager: NotificationManager? = appContext?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

            if (manager != null) {
                // Each sync notification id recorded by setSyncState is cancelled. The ids are
                // forgotten only when a NotificationManager was found.
                for (id in notificationIds) {
                    manager.cancel(id)
                }
                notificationIds.clear()
            }

            val machine = stateMachine
            machine.subscriptions.clear()
            machine.fire(ConnectionStateMachine.DisconnectEvent())
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    /**
     * Maps the codes -1..5 to Logout, Dissconnected, Connecting, Connected, Synchronised,
     * ConnectionLost and WaitingReconnect; any other code changes no state. For example, (4, 0)
     * gives ConnectionLost with reason 1 and shuts down the send thread. (2, 0, conn) gives
     * Connected, records the socket details and restarts the sender.
     */
    override fun dispatchEvent(stateCode: Int, reasonCode: Int, vararg os: Any?) {
        var snapshot: ConnectionStateImpl? = null

        var newState: ConnectionInfo.ConnectionState? = null
        var changed: Boolean

        // map event to connection state
        when (stateCode) {
            -1 -> newState = ConnectionInfo.ConnectionState.Logout
            0 -> newState = ConnectionInfo.ConnectionState.Dissconnected
            1 -> newState = ConnectionInfo.ConnectionState.Connecting
            2 -> newState = ConnectionInfo.ConnectionState.Connected
            3 -> newState = ConnectionInfo.ConnectionState.Synchronised
            4 -> newState = ConnectionInfo.ConnectionState.ConnectionLost
            5 -> newState = ConnectionInfo.ConnectionState.WaitingReconnect
        }

        // copy the arguments before iterating them
        val defensiveCopy = CopyOnWriteArrayList(os.toList())

        var foundDate: Date? = null

        // store the first date passed with the event
        for (item in defensiveCopy) {
            // Only the first Date argument counts, and later ones are ignored.
            if (item is Date) {
                foundDate = item
                break
            }
        }
        // The date is stored even when it is equal, but it counts as a change only when it differs
        // from the stored reconnectTime.
        if (foundDate != null) {
            synchronized(stateMachineLock) {
                changed = stateMachineLock.reconnectTime != foundDate
                stateMachineLock.reconnectTime = foundDate
            }
        } else {
            changed = false
        }

        var reason = 0

        // map the disconnect reason
        if (stateCode == 4 || stateCode == 5 || stateCode == 0 || stateCode == -1) {
            when (reasonCode) {
                18 -> reason = 13
                19 -> reason = 14
                0 -> reason = 1
                1 -> reason = 2
                2 -> reason = 3
                3 -> reason = 5
                4 -> reason = 6
                5 -> reason = 7
                6 -> reason = 8
                7 -> reason = 9
                8 -> reason = 10
                9 -> reason = 11
                10 -> reason = 12
                11 -> reason = 15
                12 -> reason = 16
                13 -> reason = 17
                14 -> reason = 4
            }

            // After this, sendRequest calls that pass a callback fail until a later code-2 event
            // starts the sender again.
            tcpSendThread.shutdown()
        } else if (stateCode == 3) {
            // Synchronised always carries reason 1, whatever reasonCode was passed.
            reason = 1
        }

        if (stateCode == 2) {
            // Only the first ServerConnection argument is used, because the loop breaks after
            // handling it.
            for (item in os) {
                if (item is ServerConnection) {
                    // store connection details
                    synchronized(stateMachineLock) {
                        // A missing TCP or UDP socket stores port 0. A null address is not stored,
                        // but it still counts as a change when it differs from the stored one.
                        // hostName may perform a reverse name lookup while the lock is held.
                        val port = item.tcpSocket?.port ?: 0
                        changed = changed or (stateMachineLock.port != port)
                        stateMachineLock.port = port
                        val address = item.tcpSocket?.inetAddress
                        changed = changed or (stateMachineLock.address != address)
                        if (address != null) {
                            stateMachineLock.address = address
                            stateMachineLock.host = address.hostName
                        }
                        val localPort = item.udpSocket?.localPort ?: 0
                        changed = changed or (stateMachineLock.localPort != localPort)
                        stateMachineLock.localPort = localPort
                    }

                    // restart the send thread on the new connection
                    activeSocketConnection = item
                    val sender = tcpSendThread
                    // The old thread is shut down before a new one starts. The restart happens
                    // under the queue's monitor, so sendRequest does not queue work while the
                    // sender is half set up.
                    sender.shutdown()
                    synchronized(sender.queue) {
                        sender.stopped = false
                        sender.connection = item
                        val thread = Thread(sender)
                        sender.thread = thread
                        thread.start()
                    }

                    // notify about new udp connection to listener
                    mediaSubject.onNext(item)
                    break
                }
            }
        }

        synchronized(stateMachineLock) {
            // publish a snapshot if state, reason or connection details changed
            if ((newState != null && stateMachineLock.setState(newState)) or changed or (reason != 0 && stateMachineLock.setReason(reason))) {
                snapshot = stateMachineLock.copy()
            }
        }

        val result = snapshot
        val handler = mainHandler
        // Publishing happens outside the lock. Subscribers get the copy, so later updates do not
        // alter a snapshot they already hold.
        if (result != null && handler != null) {
            // dispatch state change to handler on main thread
            handler.post(ConnectionStateChanged(this, result, 0))

            // dispatch state change to other threads
            connectionStateSubject.onNext(result)
        }
    }

    // send a udp message on the active session
    override fun receive(bytes: ByteArray, length: Int) {
        val session = activeSocketConnection

        Logger2.verbose(TAG, "sendUdpMessage l=$length cnull=${session == null}")

        // With no active session, the packet is dropped without error.
        if (session != null) {
            session.sendUdpPacket(bytes, length, false, false)
        }
    }

    // start connection state machine and service
    override fun updateCredentials(config: ConnectionConfig) {
        Logger2.debug(TAG, "connect")

        connectionConfig = config

        if (appContext == null) return

        // do we have an internet connect to start machine
        if (!AppSettings.networkAvailable) {
            // Code 0 with reason 4 maps to Dissconnected with reason 6. The machine is not started
            // and no connection is built.
            dispatchEvent(0, 4)
            return
        }

        // Code 1 is not a disconnect-type code, so its reason is not mapped and the stored reason
        // stays as it was.
        dispatchEvent(1, 0)

        // start machine
        stateMachine.fire(ConnectionStateMachine.StartEvent(appContext!!, config))
        // The previous flow subscription and gateway connection are stopped before a new one is
        // built, so two connections never run at once.
        disposables.clear()
        if (serviceSubject.hasValue()) {
            serviceSubject.value!!.stop()
        }
        createConnectionFlow(config)
    }

    // sync settings
    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // Changes to any other key are ignored.
        if (key != "server" && key != "port" && key != "userphrase" && key != "username") return

        val port = settings.getPort()
        val config = ConnectionConfig(
            settings.getServer(),
            port,
            settings.getUsername(),
            // A phrase not to be kept is blanked after sign-in (clearUserPhraseIfUnsaved): the
            // machine keeps the phrase it signed in with for its reconnects.
            settings.getUserPhrase().ifEmpty { stateMachine.config.userPhrase },
            DeviceIds.getDeviceId2(appContext!!),
            "",
            resourceSettings.connectionFlag()
        )

        // The state machine receives the new config; no gateway connection is rebuilt here.
        stateMachine.fire(ConnectionStateMachine.ConfigChangeEvent(config))
    }

    // return a snapshot of the current connection info
    override fun getConnectionState(): ConnectionInfo {
        synchronized(stateMachineLock) {
            // A copy is returned so that the caller's value does not change with later updates.
            return stateMachineLock.copy()
        }
    }

    /**
     * Releases in this order: the flow subscription, the gateway connection and its subject, the
     * session, the receiver, the preference listener and the send thread. The context is cleared
     * last. The state machine and connectionStateSubject are left untouched.
     */
    override fun stop() {
        Logger2.debug(TAG, "stop")

        disposables.clear()

        val connection = serviceSubject.value
        if (connection != null) {
            connection.stop()
        }
        serviceSubject.onComplete()
        serviceSubject = BehaviorSubject.create()
        activeSocketConnection = null

        try {
            // unregisterReceiver throws when the receiver is not registered. That failure is
            // reported through SilentCrashHandler and does not abort stop().
            appContext?.unregisterReceiver(wifiStateReceiver)
        } catch (error: Exception) {
            SilentCrashHandler(error)
        }

        preferences?.unregisterOnSharedPreferenceChangeListener(this)
        preferences = null

        tcpSendThread.shutdown()
        appContext = null
    }

    fun createConnectionFlow(config: ConnectionConfig) {
        // Each onNext builds and emits a new GatewayConnection. The subscription is held in
        // disposables, so disconnect, stop and updateCredentials cancel it. Errors go to
        // SilentCrashHandler.
        PhraseUtils.observeConversion().subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Boolean> {
                override fun onNext(aBoolean: Boolean) {
                    // if phrase is outdated try conversion
                    if (aBoolean && !PhraseUtils.isConverted(config.userPhrase)) {
                        val converted = ConnectionConfig(
                            config.address,
                            config.port,
                            config.user,
                            PhraseUtils.convert(config.userPhrase),
                            config.deviceId,
                            config.directGroup,
                            config.isApiVersion56
                        )

                        serviceSubject.onNext(GatewayConnection(appContext!!, converted, serviceManagers, mediaSettings))

                        return
                    }

                    serviceSubject.onNext(GatewayConnection(appContext!!, config, serviceManagers, mediaSettings))
                }

                override fun onSubscribe(disposable: Disposable) {
                    disposables.add(disposable)
                }

                override fun onComplete() {}

                override fun onError(error: Throwable) {
                    SilentCrashHandler(error)
                }
            })
    }

    override fun observeMessages(): Observable<GatewayConnection> {
        // New subscribers get the current connection at once, because this is a BehaviorSubject.
        // disconnect() and stop() complete this subject and replace it.
        return serviceSubject
    }

    override fun setSyncState(notificationId: Int) {
        // The ids are kept until disconnect() cancels the notifications.
        notificationIds.add(notificationId)
    }

    override fun getConnectionConfig(): ConnectionConfig? {
        return connectionConfig
    }

    override fun getSession(): UdpTransport? {
        return activeSocketConnection
    }

    // send tcp message to service
    override fun send(type: MessageType, builder: MessageLite.Builder) {
        sendRequest(type, builder, null)
    }

    // republish the current transport session
    override fun release() {
        // Emits the current session again for subscribers that missed the PublishSubject's earlier
        // emission. Nothing is emitted when there is no session.
        activeSocketConnection?.let { mediaSubject.onNext(it) }
    }

    // notify the state machine about network changes
    inner class WifiStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The broadcast's content is not examined; the state machine decides what the change
            // means.
            stateMachine.fire(ConnectionStateMachine.CheckEvent())
        }
    }

    override fun isConnected(): Boolean {
        // Always returns false; connection details are available from getConnectionState().
        return false
    }

    override fun getConnectionStateObservable(): Observable<ConnectionInfo> {
        // Its first value is a copy of the state at construction, and later values come only from
        // dispatchEvent.
        return connectionStateSubject
    }

    override fun observeSessions(): Observable<UdpTransport> {
        return mediaSubject
    }

    /**
     * This property is declared before the init block and Kotlin runs initializers in textual
     * order, so it is already set when init builds the first machine. Moving init above it would
     * pass null.
     */
    val connectionCallback: EventSink = object : EventSink {

        override fun reset() {
            serviceManagers.release()
        }

        override fun emit(state: Int, reason: Int, vararg o: Any?) {
            serviceManagers.logEvent(state, reason, *o)
        }
    }

    /**
     * Builds the first state machine; reconnect() replaces it later with the same arguments.
     */
    init {
        Logger2.debug(TAG, "ConnectionManagerImpl")
        stateMachine = ConnectionStateMachine(connectionCallback, settings, resourceSettings, serviceManagers, resourceMediaSettings)
    }

    companion object {
        /**
         * Used as the log tag for this class's debug and verbose messages.
         */
        val TAG: String = ReconnectingConnectionManagerImpl::class.java.simpleName
    }
}
