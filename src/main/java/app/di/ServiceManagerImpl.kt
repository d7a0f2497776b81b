/*
 * Acts as the service host. It builds each manager lazily through a factory that receives this
 * host, hands managers out by interface class in getComponent, and fans listener callbacks out to
 * observers. Observers registered through registerListener go into per-interface concurrent maps,
 * and the inner broadcaster classes loop over those maps. logEvent clears cached state in several
 * managers for events 0, 2 and 4, then forwards every event to the connection manager. Reading
 * featureManager for the first time also creates the managers it registers as message handlers.
 * Reading e2eeState for the first time adds it to the observer maps.
 */
package app.di

import android.content.Context
import android.content.Intent
import android.location.Location
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.audio2.AudioController
import app.audio2.PhoneControl
import app.audio2.ServiceHandle
import app.audio2.SoundStateCallback
import app.call6.CallManager2
import app.call6.MuxerEventListener
import app.channel.ChannelListener
import app.channel.DownloadTask
import clients.ClientManager
import clients.TtsControl
import app.config.flags.ConfigStore
import app.config.flags.ParamListener
import app.connection2.ConnectionConfig
import app.connection2.NotificationService
import app.notifier.CallNotifier
import app.context.FeatureHelper2
import app.context.NavScreen
import app.dialog.DialogDelegate
import app.dialog.DialogManager
import app.dialog.DialogManagerImpl
import app.diff2.SchedulerProvider
import app.emergency2.EmergencyGateway
import app.emergency3.EmergencyFeature
import app.features.FeatureManager
import app.provider.UserStateHandler
import app.features.FeatureMap
import app.features.UserStateListener
import app.melvelia.MelveLiaController
import app.melvelia.MelveLiaControllerImpl
import app.io.ActiveStateListener
import io.AudioCodec
import io.E2eeState
import app.location.IndoorLocationSource
import app.location.LocationServiceImpl
import app.location.LocationView
import app.service.ActionHolder
import app.model2.Channel2
import app.model2.UserEntry
import app.ptt4.ClearPttAction
import app.ptt4.PttErrorHandler
import app.ptt4.PttLogMessage
import app.ptt4.PttManager
import app.ptt4.PttManagerImpl
import app.ptt4.CallState
import app.ptt4.SessionListener
import app.provider.UserListener
import app.provider.UserManager
import app.provider.UserManagerImpl
import app.battery.BatteryMonitorSource
import app.receiver.CellSignalMonitor
import app.di.ConnectionCallback
import app.notification.ConnectionService
import app.notification.ServiceListener
import com.norvivex.flex.SettingsStore
import app.store.DatabaseSessionSource
import app.transfer.FileTransferService
import app.transfer.FileTransferService2
import app.ui.support.sendLocalBroadcast
import app.userlist2.FunctionConsumer
import app.util.TrafficRecorder
import app.versionupdate.VersionUpdateListener
import app.versionupdate.UpdateInfo
import app.videocall2.FunctionWrapper
import app.battery.BatteryMonitor
import app.store.DatabaseSessionHolder
import app.versionupdate.VersionChecker
import call.session.CallSession
import call.session.CallSessionApi
import connection.ConnectionApi
import connection.ConnectionInfo
import connection.ConnectionListener
import connection.ConnectionManager
import connection.ReconnectLoop
import connection.ReconnectingConnectionManagerImpl
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.service.managers.server_config.ServerConfigManagerImpl
import org.koin.core.component.KoinComponent
import reactive.BluetoothFunctionAdapter
import userprofile.FunctionPredicateConsumer
import io.reactivex.Observable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.Disposable

/**
 * The context is given to the feature manager and used to send the local broadcast in
 * stopServices. The settings are read for the local-mode flag each time start runs.
 */
class ServiceManagerImpl(
    override val context: Context,
    val settings: SettingsStore,
    val appState: AppSettings2,
    val config: FeatureMap
) : ServiceHost, KoinComponent {

    companion object {
        /**
         * Exposes the private emergencyGateway as a static method for Java callers. The first call
         * creates the gateway through its lazy initializer.
         */
        @JvmStatic
        fun getEmergencyGateway(serviceManager: ServiceManagerImpl): EmergencyGateway {
            return serviceManager.emergencyGateway
        }
    }

    var disposable: Disposable? = null

    /** The stop task's last step (StopHandler), run on the io scheduler. */
    var stopDisposable: Disposable? = null

    /**
     * Read once from AppComponentHolder.registry when the host is constructed, not lazily like the
     * managers below.
     */
    val logger: SchedulerProvider = AppComponentHolder.registry

    @Volatile
    var started: Boolean = false
    /**
     * Each observer map is keyed by the observer itself, so registering the same object twice
     * keeps one entry. ConcurrentHashMap lets the broadcaster loops iterate while other threads
     * register or unregister, without ConcurrentModificationException. Notification order is the
     * map's order, not registration order.
     */
    private val callObservers: ConcurrentHashMap<Any, SoundStateCallback> = ConcurrentHashMap()

    private val modeObservers: ConcurrentHashMap<Any, MuxerEventListener> = ConcurrentHashMap()

    private val activeObservers: ConcurrentHashMap<Any, ActiveStateListener> = ConcurrentHashMap()
    private val paramObservers: ConcurrentHashMap<Any, ParamListener> = ConcurrentHashMap()
    private val userObservers: ConcurrentHashMap<Any, UserStateListener> = ConcurrentHashMap()
    private val connectionObservers: ConcurrentHashMap<Any, ConnectionListener> = ConcurrentHashMap()
    private val contactObservers: ConcurrentHashMap<Any, ChannelListener> = ConcurrentHashMap()
    private val userListObservers: ConcurrentHashMap<Any, UserListener> = ConcurrentHashMap()
    private val messageObservers: ConcurrentHashMap<Any, ServiceListener> = ConcurrentHashMap()
    private val stateObservers: ConcurrentHashMap<Any, SessionListener> = ConcurrentHashMap()
    private val versionObservers: ConcurrentHashMap<Any, VersionUpdateListener> = ConcurrentHashMap()
    private val locationObservers: ConcurrentHashMap<Any, LocationView> = ConcurrentHashMap()

    /**
     * Kotlin's plain lazy {} is already SYNCHRONIZED, so the explicit mode here and on the other
     * Koin-backed fields behaves the same as the default: one instance even when two threads race
     * on first access.
     */
    val vendorManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinUpdateRepositoryProvider(this).invoke() }

    /**
     * Created eagerly at construction; getComponent returns it for DialogManager.
     */
    val serviceRegistry = DialogManagerImpl(DialogDelegate())

    /**
     * On first access the new instance is also passed to registerListener, so it joins every
     * observer map whose interface it implements. Any path that reads this field, including
     * getComponent(AudioCodec), has that side effect.
     */
    val e2eeState: E2eeState by lazy { ComponentFactory(this).invoke().also { registerListener(it) } }
    val serverConfig: ServerConfigManagerImpl by lazy { ServerConfigFactory(this).invoke() }
    val clientManager: ClientManager by lazy { ClientFactory(this).invoke() }
    private val emergencyGateway: EmergencyGateway by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinEmergencyGatewayProvider(this).invoke() }
    val sessionStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinModuleClassIndexProvider(this).invoke() }
    /**
     * Managers built while this initializer runs must not read featureManager during their own
     * construction, because this lazy value is not set until the block returns. If
     * messageDispatcher is null, no handlers are registered.
     */
    val featureManager: FeatureManager by lazy {
        CoreServiceFactory(this).invoke().also {
            // The features run in the application's context.
            it.context = context
            // The service's own handlers take the server's messages from the feature dispatcher.
            it.messageDispatcher?.apply {
                register(serverConfig)
                register(stateFactory)
                // Built once, with the feature manager under construction (it) rather than
                // this.featureManager, which is not yet assigned at this point. Reading
                // userManager and downloadTask here creates them if they do not exist yet.
                register(UserStateHandler(downloadTask, userManager, it))
                register(pttManager)
                register(connectionService)
                register(pushManager)
            }
        }
    }
    val connectionManager: ReconnectLoop by lazy { ManagerFactory(this).invoke() }
    val fileTransferService: FileTransferService2 by lazy { StoreFactory(this).invoke() }
    val userManager: UserManagerImpl by lazy { DetectorFactory(this).invoke() }
    /**
     * Created eagerly with the context, unlike the lazy managers. getComponent returns it for
     * CellSignalMonitor.
     */
    val notificationHelper = CellSignalMonitor(context)
    val mediaSession by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinGsmAudioMuteUseCaseProvider(this).invoke() }
    val callService: ServiceHandle by lazy { ServiceHandleFactory(this).invoke() }
    val downloadTask: DownloadTask by lazy { DispatcherFactory(this).invoke() }
    private val stateFactory by lazy { StateFactory(this).invoke() }
    private val messageManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinBluetoothInteractorProvider(this).invoke() }
    val pttManager: PttManagerImpl by lazy { BluetoothFactory(this).invoke() }
    val connectionService: ConnectionService by lazy { ServiceBinderFactory(this).invoke() }
    private val pushManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinConnectionSyncHandlerProvider(this).invoke() }
    /**
     * The as cast is checked: if the factory returns another type, the first access throws
     * ClassCastException here rather than at the caller.
     */
    val versionChecker: VersionChecker by lazy { SessionFactory2(this).invoke() as VersionChecker }
    val databaseSessionHolder: DatabaseSessionHolder by lazy { ModuleFactory.invoke() }
    val presenceManager: CallSession by lazy { ProtocolFactory(this).invoke() as CallSession }
    val batteryMonitor: BatteryMonitor by lazy { UsageTrackerFactory().invoke() }
    val trafficRecorder: TrafficRecorder by lazy { CreateProviderFactory(this).invoke() as TrafficRecorder }
    /** Turns traffic recording on and off as the current user's rights change; added while the services run. */
    val serviceListener: NetworkUsageResetListener by lazy(CurrentUserListenerFactory(this))
    /**
     * Built without a reference to this host, unlike most managers here.
     */
    private val melveLiaController: MelveLiaControllerImpl by lazy { DefaultInstanceProvider.invoke() as MelveLiaControllerImpl }
    internal val authManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ResolveKoinService(this).invoke() }
    val modeManager: CallManager2 by lazy { ServiceFactory(this).invoke() as CallManager2 }
    val locationService: LocationServiceImpl by lazy { SocketSessionFactory(this).invoke() }
    val deviceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinIntCallbackProvider(this).invoke() }

    init {
        // Runs at construction, before any lazy manager exists.
        AutoTagLogger.debug(InitMessage.instance)
    }

    /**
     * The first call creates connectionManager. The config is then passed to its delegate as new
     * credentials.
     */
    fun submitRequest(connectionConfig: ConnectionConfig) {
        AutoTagLogger.debug { "connect" }
        val manager = connectionManager
        manager.delegate.updateCredentials(connectionConfig)
    }

    override fun release() {
        // Reading connectionManager here creates it if nothing has used it yet, then releases its
        // delegate.
        val manager = connectionManager
        Logger2.debug("ReconnectLoop", "onMediaConnectionChanged()")
        manager.delegate.release()
    }

    /**
     * Lookup matches the exact Class object only. Asking for a subclass or for an implementation
     * type not listed falls through and throws. The only exception is
     * ReconnectingConnectionManagerImpl, which maps to the same connectionManager as
     * ConnectionApi and ConnectionManager. The casts are unchecked, so a mismatch between the listed key and the
     * returned manager shows up as a ClassCastException at the caller, not here. Each branch
     * creates its manager on first request.
     */
    override fun <T : app.service.ServiceHandle?> getComponent(clazz: Class<T>): T {
        if (clazz == DialogManager::class.java) {
            return serviceRegistry as T
        }
        // Three keys share one instance: asking for any of them returns the same
        // connectionManager.
        if (clazz == ConnectionApi::class.java || clazz == ConnectionManager::class.java || clazz == ReconnectingConnectionManagerImpl::class.java) {
            return connectionManager as T
        }
        if (clazz == DownloadTask::class.java) {
            return downloadTask as T
        }
        if (clazz == UserManager::class.java) {
            return userManager as T
        }
        if (clazz == FeatureManager::class.java) {
            return featureManager as T
        }
        if (clazz == PttManager::class.java) {
            return pttManager as T
        }
        // The PhoneControl key returns callService, whose declared type is ServiceHandle.
        if (clazz == PhoneControl::class.java) {
            return callService as T
        }
        if (clazz == ConnectionService::class.java) {
            return connectionService as T
        }
        if (clazz == ConfigStore::class.java) {
            return serverConfig as T
        }
        if (clazz == FileTransferService::class.java) {
            return fileTransferService as T
        }
        if (clazz == UpdateInfo::class.java) {
            return versionChecker as T
        }
        // Asking for AudioCodec creates e2eeState on first use, which also registers it as a
        // listener.
        if (clazz == AudioCodec::class.java) {
            return e2eeState as T
        }
        if (clazz == TtsControl::class.java) {
            return clientManager as T
        }
        if (clazz == DatabaseSessionSource::class.java) {
            return databaseSessionHolder as T
        }
        if (clazz == CallSessionApi::class.java) {
            return presenceManager as T
        }
        if (clazz == BatteryMonitorSource::class.java) {
            return batteryMonitor as T
        }
        if (clazz == CellSignalMonitor::class.java) {
            return notificationHelper as T
        }
        if (clazz == MelveLiaController::class.java) {
            return melveLiaController as T
        }
        if (clazz == CallManager2::class.java) {
            return modeManager as T
        }
        if (clazz == IndoorLocationSource::class.java) {
            return locationService as T
        }
        // Returns the shared NotificationService.instance, which is not a field of this host and
        // is not created here.
        if (clazz == CallNotifier::class.java) {
            return NotificationService.instance as T
        }
        // Reached for any class not listed above, including subclasses and null-like lookups of
        // unknown types.
        throw RuntimeException("Service manager class not found: $clazz")
    }

    /**
     * Reports the started field as it is at read time.
     */
    override val isStarted get() = started

    /** Starts every manager and attaches the connection (a local one in local mode). */
    override fun start() {
        // A new task is built on each call, with the local-mode flag read at that moment, so a
        // changed setting applies on the next start.
        ServiceStartTask(context, settings.isLocalMode()).call()
    }

    /** Stops every manager in a fixed order and marks the host stopped. */
    override fun stop() {
        // Delegates to CallController; no state from this instance is passed in.
        CallController.call()
    }

    override fun runOnMainThread(fn: () -> Unit) {
        AutoTagLogger.debug { "stopCallOnEmergency" }

        // Merges the online stream and the emergency-state stream of EmergencyFeature. Only values
        // that pass BooleanIdentity reach ConnectionCallback, which wraps fn, so fn can run once
        // per passing emission from either stream. Errors go to EmergencyErrorLogger.
        FeatureHelper2(EmergencyFeature::class.java).useFeature { feature: EmergencyFeature ->
            feature.observeOnline()
                .mergeWith(feature.observeEmergencyState())
                .filter(BooleanIdentity)
                .subscribe(
                    ConnectionCallback(fn),
                    BluetoothFunctionAdapter(EmergencyErrorLogger, 3)
                )
        }
    }

    /**
     * Each interface is checked on its own, not with else-if, so an observer that implements
     * several listener interfaces is added to every matching map. An observer that implements none
     * of them is ignored without error.
     */
    override fun registerListener(observer: ActionHolder) {
        AutoTagLogger.verbose { "registerObserver" }
        if (observer is ConnectionListener) {
            connectionObservers.put(observer, observer)
        }
        if (observer is ChannelListener) {
            contactObservers.put(observer, observer)
        }
        if (observer is UserListener) {
            userListObservers.put(observer, observer)
        }
        if (observer is UserStateListener) {
            userObservers.put(observer, observer)
        }
        if (observer is SessionListener) {
            stateObservers.put(observer, observer)
        }
        if (observer is ServiceListener) {
            messageObservers.put(observer, observer)
        }
        if (observer is ParamListener) {
            paramObservers.put(observer, observer)
        }
        if (observer is VersionUpdateListener) {
            versionObservers.put(observer, observer)
        }
        if (observer is ActiveStateListener) {
            activeObservers.put(observer, observer)
        }
        if (observer is SoundStateCallback) {
            callObservers.put(observer, observer)
        }
        if (observer is MuxerEventListener) {
            modeObservers.put(observer, observer)
        }
        if (observer is LocationView) {
            locationObservers.put(observer, observer)
        }
    }

    override fun unregisterListener(observer: ActionHolder) {
        // Removes the observer from every map regardless of what it implements. Removing a missing
        // key does nothing, so calling this for an observer that was never registered, or calling
        // it twice, has no effect.
        connectionObservers.remove(observer)
        contactObservers.remove(observer)
        userListObservers.remove(observer)
        userObservers.remove(observer)
        stateObservers.remove(observer)
        messageObservers.remove(observer)
        paramObservers.remove(observer)
        versionObservers.remove(observer)
        activeObservers.remove(observer)
        callObservers.remove(observer)
        modeObservers.remove(observer)
        locationObservers.remove(observer)
    }

    override fun stopServices() {
        // Stops nothing itself; it only sends this local broadcast action through the context.
        context.sendLocalBroadcast(Intent("com.norvivex.flex.action.kicked_from_server"))
    }

    override fun logEvent(eventType: Int, userId: Int, vararg protocols: Any?) {
        // Codes 0, 2 and 4 clear local state first. Every code, handled here or not, then reaches
        // connectionManager.dispatchEvent with the same userId and arguments.
        when (eventType) {
            // Full clean of the cached session state
            0 -> {
                // The first Session among the extra arguments is used and the rest are ignored. If
                // none is passed, reset receives null.
                var session: Session? = null
                // Example: with protocols ("x", s1, s2), where s1 and s2 are Sessions, the loop
                // stops at s1 and reset(s1) is called.
                for (obj in protocols) {
                    if (obj is Session) {
                        session = obj
                        break
                    }
                }

                // Only the full clean drops the cached server configs; the light clean keeps them.
                serverConfig.configs.clear()

                callService.reset(session)

                // The full clean pauses the download task, while the light clean only clears its
                // queue.
                downloadTask.pause()

                // Full clean wipes every user-list structure and flags a resync. The light clean
                // below keeps the user list, the id lookup and the current user.
                userManager.apply {
                    // The current user, every user collection and the pending list are emptied,
                    // and setNotReady marks the list for a resync.
                    _currentUser = null
                    _users.clear()
                    indexedUsers.clear()
                    usersById.clear()
                    setNotReady()
                    _pendingUsers.clear()
                }
                Logger2.debug(UserManagerImpl.TAG, "clean isResyncUserList = true")

                pttManager.clean()

                connectionService.apply {
                    // Restarts the id counter at 0. Pending callbacks are dropped from the
                    // collection without being invoked.
                    nextId = 0L
                    pendingCallbacks.clear()
                }

                // If nothing has read featureManager yet, this read creates it during the clean
                // and registers all its message handlers.
                val featureManager = this.featureManager
                Logger2.debug("g", "clean")
                featureManager.statusCache.clear()
            }

            // Light clean: keeps part of the user list state
            2 -> {
                var session: Session? = null
                for (obj in protocols) {
                    if (obj is Session) {
                        session = obj
                        break
                    }
                }

                // As in the full clean, the first Session argument, or null if there is none, is
                // passed to reset.
                callService.reset(session)

                downloadTask.clearQueue()

                // Only the session index and the pending users are dropped. The not-ready flag
                // makes the list rebuild from the kept data.
                userManager
                    .apply {
                        // The current user, _users and usersById stay as they are.
                        indexedUsers.clear()
                        setNotReady()
                        _pendingUsers.clear()
                    }
                Logger2.debug(UserManagerImpl.TAG, "cleanLight isResyncUserList = true")

                pttManager.clean()

                connectionService.apply {
                    nextId = 0L
                    pendingCallbacks.clear()
                }

                val featureManager = this.featureManager
                Logger2.debug("g", "clean")
                featureManager.statusCache.clear()
            }

            // Connection lost
            4 -> {
                // On connection loss the audio controller is unlocked, loses its audioService
                // reference and starts the connection alarm.
                val audioController = callService.service
                Logger2.debug(AudioController.TAG, "onConnectionLost")
                audioController.setLocked(false)
                audioController.audioService = null
                audioController.playConnectionAlarm(true)

                val pttManager = this.pttManager
                AutoTagLogger.verbose(PttLogMessage.instance)
                // ClearPttAction on pttManager runs 500 ms later on RxJava's computation
                // scheduler, and the Disposable is kept in clearDisposable. grantedSessions below
                // is cleared right away, before that delayed action runs.
                pttManager.clearDisposable = Observable.just(true).delay(500, TimeUnit.MILLISECONDS)
                    .subscribe(
                        FunctionPredicateConsumer(ClearPttAction(pttManager), 9),
                        FunctionConsumer(PttErrorHandler.instance, 11)
                    )
                pttManager.grantedSessions.clear()
            }

            else -> {}
        }

        // Runs after the local clean, so dispatchEvent sees state that has already been reset for
        // events 0, 2 and 4.
        connectionManager.dispatchEvent(eventType, userId, *protocols)
    }


    /**
     * Reading dispatcher creates trafficRecorder on first access.
     */
    override val dispatcher: TrafficRecorder get() = trafficRecorder

    /**
     * Each inner broadcaster implements one listener interface and forwards every call to all
     * current members of the matching map. Being inner, it reads this host's maps. With an empty
     * map a call does nothing. Observers are called on the caller's thread, one after another.
     */
    inner class CallObservers() : SoundStateCallback {
        override fun applyVolumeState(volume: Int, radio: Boolean, depth: Int, radioRxVolume: Boolean) {
            for (observer in callObservers.values) {
                observer.applyVolumeState(volume, radio, depth, radioRxVolume)
            }
        }
    }

    inner class ContactObservers() : ChannelListener {
        /**
         * Each channel callback below is forwarded unchanged to every channel observer.
         */
        override fun onChannelRemoved(c: Channel2) {
            for (observer in contactObservers.values) {
                observer.onChannelRemoved(c)
            }
        }

        override fun onChannelAdded(c: Channel2) {
            for (observer in contactObservers.values) {
                observer.onChannelAdded(c)
            }
        }

        override fun onChannelUpdated(c: Channel2) {
            for (observer in contactObservers.values) {
                observer.onChannelUpdated(c)
            }
        }

        override fun reset() {
            for (observer in contactObservers.values) {
                observer.reset()
            }
        }

        override fun onListUpdated() {
            for (observer in contactObservers.values) {
                observer.onListUpdated()
            }
        }
    }

    inner class ConnectionObservers() : ConnectionListener {
        /**
         * Forwards each connection state change to every connection observer.
         */
        override fun onStateChanged(state: ConnectionInfo) {
            for (observer in connectionObservers.values) {
                observer.onStateChanged(state)
            }
        }
    }

    inner class ActiveObservers() : ActiveStateListener {
        /**
         * Forwards the active flag to every active-state observer.
         */
        override fun onActiveChanged(active: Boolean) {
            for (observer in activeObservers.values) {
                observer.onActiveChanged(active)
            }
        }
    }

    inner class UserObservers() : UserStateListener {
        /**
         * A null screen is passed through unchanged along with the session flag.
         */
        override fun onUserStateChanged(state: NavScreen?, sessionActive: Boolean) {
            for (observer in userObservers.values) {
                observer.onUserStateChanged(state, sessionActive)
            }
        }
    }

    inner class LocationObservers() : LocationView {
        /**
         * Each location and GPS callback below is forwarded unchanged to every location observer.
         */
        override fun setGpsPermitted(value: Boolean) {
            for (observer in locationObservers.values) {
                observer.setGpsPermitted(value)
            }
        }

        override fun onGpsLocationStateUpdate(enabled: Boolean) {
            for (observer in locationObservers.values) {
                observer.onGpsLocationStateUpdate(enabled)
            }
        }

        override fun setUpdateInterval(interval: Long) {
            for (observer in locationObservers.values) {
                observer.setUpdateInterval(interval)
            }
        }

        override fun onLocationUpdate(location: Location) {
            for (observer in locationObservers.values) {
                observer.onLocationUpdate(location)
            }
        }

        override fun onLocationInternal(location: Location) {
            for (observer in locationObservers.values) {
                observer.onLocationInternal(location)
            }
        }
    }

    inner class MessageObservers() : ServiceListener {
        /**
         * The user check sits inside the loop, so the result is all or nothing: with a null user
         * the list stays empty, otherwise it holds every observer. Because the list is built
         * before any call, observers added or removed during delivery do not change who receives
         * this notification.
         */
        override fun onDataNotification(type: String, data: ByteArray, user: UserEntry?) {
            // Observers are collected first and only notified when a sender user is known
            val list = ArrayList<ServiceListener>()
            for (observer in messageObservers.values) {
                if (user != null) list.add(observer)
            }
            for (observer in list) {
                observer.onDataNotification(type, data, user)
            }
        }

        override fun onConfigNotification(type: String, data: HashMap<String, String>?, user: UserEntry?) {
            // Same rule as onDataNotification: data without a known sender user is dropped. A null
            // data map is still passed through when a user is present.
            val list = ArrayList<ServiceListener>()
            for (observer in messageObservers.values) {
                if (user != null) list.add(observer)
            }
            for (observer in list) {
                observer.onConfigNotification(type, data, user)
            }
        }
    }

    inner class SessionStateObservers() : SessionListener {
        /**
         * A null state is forwarded as is.
         */
        override fun onSessionStateChanged(state: CallState?) {
            for (observer in stateObservers.values) {
                observer.onSessionStateChanged(state)
            }
        }
    }

    inner class ParamObservers() : ParamListener {
        /**
         * A null value is forwarded as is, together with its key.
         */
        override fun onParamChanged(key: String, value: String?) {
            for (observer in paramObservers.values) {
                observer.onParamChanged(key, value)
            }
        }
    }

    inner class UserListObservers() : UserListener {
        /**
         * Each user-list callback below is forwarded unchanged to every user-list observer.
         */
        override fun onCurrentUserUpdate() {
            for (observer in userListObservers.values) {
                observer.onCurrentUserUpdate()
            }
        }

        override fun onListUpdated() {
            for (observer in userListObservers.values) {
                observer.onListUpdated()
            }
        }

        override fun onUserAdd(user: UserEntry) {
            for (observer in userListObservers.values) {
                observer.onUserAdd(user)
            }
        }

        override fun onUserRemove(user: UserEntry) {
            for (observer in userListObservers.values) {
                observer.onUserRemove(user)
            }
        }

        override fun onUserUpdate(user: UserEntry) {
            for (observer in userListObservers.values) {
                observer.onUserUpdate(user)
            }
        }
    }

    /**
     * VersionChecker's listener: tells every registered VersionUpdateListener (the connection
     * notification) whether a newer app version is available.
     */
    inner class VersionCheckListener() : VersionUpdateListener {
        override fun onNewVersionUpdate(available: Boolean) {
            for (observer in versionObservers.values) {
                observer.onNewVersionUpdate(available)
            }
        }
    }

    inner class ModeStateObservers() : MuxerEventListener {
        /**
         * Forwards the mode and state pair together to every mode observer.
         */
        override fun onStateChanged(mode: CallManager2.CallMode, state: CallManager2.CallState) {
            for (observer in modeObservers.values) {
                observer.onStateChanged(mode, state)
            }
        }
    }
}
