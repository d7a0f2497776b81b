/*
 * Keeps one ongoing status notification under id 5, which also holds the bound service in the
 * foreground, and rebuilds it as the connection changes. create binds to the service, shows a
 * Connecting notification, and subscribes to the connection-state and session streams on the main
 * thread, handing each emission to a forwarder. Changes to the call and update flags rebuild the
 * notification from the last stored state and transport. refreshNotification cancels the
 * notification, shows address details with a disconnect action, or runs a per-second reconnect
 * countdown. destroy undoes create and stops the service.
 */
package app.connection2

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.ui.support.isNovatekDefault
import app.diff2.DefaultSchedulers
import app.di.AppComponentHolder
import app.di.UdpTransport
import app.notifier.CallNotifier
import app.userlist2.FunctionPredicateConsumer
import app.versionupdate.VersionUpdateListener
import codec.EnumCodec
import com.norvivex.flex.ComponentRegistry
import app.util.MainThread
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService
import connection.ConnectErrorMessages
import connection.ConnectionApi
import connection.ConnectionInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import reactive.BluetoothFunctionAdapter
import com.norvivex.flex.SettingsStore
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * <p>
 * Presents connection status in system Notification bar.
 * </p>
 */
class NotificationService(): VersionUpdateListener, KoinComponent, CallNotifier {
    companion object {
        /**
         * Volatile, so a write on one thread is seen at once by readers on other threads.
         */
        @Volatile @JvmStatic var instance: NotificationService? = null
    }

    /**
     * Set by create and cleared by destroy. While it is null, destroy returns at once and
     * refreshNotification only cancels.
     */
    internal var context: Context? = null
    private var service: NorvivexService? = null
    private var notificationManager: NotificationManager? = null
    private var upgradeIntent:Intent? = null
    private var disconnectIntent:Intent? = null
    private var contentIntent:Intent? = null
    /**
     * Last arguments given to refreshNotification. They are replayed when the call or update flag
     * changes, so the rebuilt notification keeps the current state.
     */
    internal var lastState: ConnectionInfo? = null
    internal var lastInfo: UdpTransport? = null
    /**
     * When true, onSynchronized adds an update action, unless isNovatekDefault() holds.
     */
    private var updateAvailable = false
    /** A capture call (video recorder) runs: the notification is raised to the call notifications' priority. */
    private var callActive = false

    /**
     * Connection-state subscription made in create and disposed in destroy.
     */
    private var stateSubscription: Disposable? = null

    /**
     * Resolved from Koin on first use, under a lock.
     */
    private val settings: ComponentRegistry by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ComponentRegistry>() }
    /**
     * Supplies the computation and main-thread schedulers for the reconnect countdown.
     */
    private val schedulers = DefaultSchedulers()
    /**
     * Countdown ticker for WaitingReconnect. It is disposed at the start of every refresh, so at
     * most one ticker runs.
     */
    private var reconnectSubscription: Disposable? = null
    /**
     * Session-event subscription made in create and disposed in destroy.
     */
    private var eventSubscription: Disposable? = null
    private val serverSettings: SettingsStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<SettingsStore>() }

    /**
     * Binds the notification to [service]: shows it at once and refreshes it on every change of
     * the connection state or of its transport, until destroy().
     */
    @Synchronized
    fun create(service: NorvivexService) {
        // The service, context and intents are set before anything is shown, because the
        // notification builders read them through !!.
        this.service = service
        context = service
        disconnectIntent = Intent(service, NorvivexService::class.java).setAction(NorvivexService.ACTION_LOGOUT)
        upgradeIntent = Intent(service, NorvivexService::class.java).setAction("tasstaclient.action.UPDATE")
        contentIntent = settings.createLoginIntent(service)
        AppComponentHolder.registerObserver(this)
        val connection = AppComponentHolder.getModule(ConnectionApi::class.java)
        // Both streams deliver on the main thread. An error goes to SilentCrashHandler and, as in
        // RxJava, ends that subscription.
        stateSubscription = connection.getConnectionStateObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ConnectionStateForwarder(this).invoke(it) }, { SilentCrashHandler(it) })
        eventSubscription = connection.observeSessions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ConnectionEventForwarder(this).invoke(it) }, { SilentCrashHandler(it) })
        // Shown before any state arrives. Below API 26 this call does nothing.
        showDefaultNotification()
    }

    /**
     * Rebuilds at once; while the flag is true, buildNotificationBuilder raises priority to
     * PRIORITY_MAX.
     */
    override fun setCallActive(active: Boolean) {
        callActive = active
        refreshNotification(lastState, lastInfo)
    }

    /**
     * Stores the flag and rebuilds with the last state, so the update action appears or
     * disappears.
     */
    override fun onNewVersionUpdate(available: Boolean) {
        Logger2.warn("c", "newVersionUpdate $available")
        updateAvailable = available
        refreshNotification(lastState, lastInfo)
    }

    /**
     * Common base for every notification shown here: it sets the icon, priority, ongoing flag,
     * public visibility, and a title made from the app name, state text and media text.
     */
    protected fun buildNotificationBuilder(context: Context, state: ConnectionInfo.ConnectionState): NotificationCompat.Builder {
        val isDirect = serverSettings.isLocalMode()

        // Only Connected and Synchronised count as processing. Connecting gets the reconnect icon
        // and regular media text.
        val processing: Boolean = when (state) {
            ConnectionInfo.ConnectionState.Connected,
            ConnectionInfo.ConnectionState.Synchronised -> true

            else -> false
        }
        // A null transport counts as not connected, so UDP-via-TCP media is reported only with a
        // live transport while processing.
        val showUdp = processing && lastInfo?.isConnected == true
        val media = if (showUdp) context.getString(R.string.connect_media_udp_via_tcp) else context.getString(R.string.connect_media_regular)

        // In local mode the state text is always the local-group string, whatever the state.
        val stateResId = if (isDirect) {
            R.string.connected_to_local_group
        } else
            when (state) {
                ConnectionInfo.ConnectionState.Connecting -> R.string.connect_state_connecting
                ConnectionInfo.ConnectionState.Connected -> R.string.connect_state_connected
                ConnectionInfo.ConnectionState.Synchronised -> R.string.connect_state_synchronised
                ConnectionInfo.ConnectionState.ConnectionLost -> R.string.connect_state_connection_lost
                ConnectionInfo.ConnectionState.WaitingReconnect -> R.string.connect_state_waiting_reconnect
                ConnectionInfo.ConnectionState.Dissconnected -> R.string.connect_state_disconnected
                else -> R.string.connect_state_unexpected
            }

        val stateString = context.getString(stateResId)

        val builder = NotificationCompat.Builder(context, "norvivex").apply {
            setSmallIcon(if(processing) R.drawable.ic_stat else R.drawable.ic_notif_reconnect)
            priority = NotificationCompat.PRIORITY_DEFAULT
            // An active call overrides the default priority set just above.
            if (callActive) priority = NotificationCompat.PRIORITY_MAX
            // Ongoing, so the user cannot swipe the notification away while it is shown.
            setOngoing(true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // Reads the service's own context field, not the parameter, so create must have run
            // first.
            setContentTitle(String.format(this@NotificationService.context!!.getString(R.string.notification_main_title), this@NotificationService.context!!.getString(com.britetia.csmlib.R.string.app_name), stateString, media))
        }
        return builder
    }


    /**
     * Caches the manager after the first lookup. refreshNotification clears the cache when it
     * cancels, so the next call looks it up again.
     */
    fun getNotificationManager(): NotificationManager? {
        if (notificationManager == null){
            notificationManager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                context?.getSystemService(NotificationManager::class.java)
            } else {
                context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }
        }
        return notificationManager
    }

    /**
     * Stores the arguments as the new last state and stops any running countdown. It then either
     * cancels the notification or rebuilds it for the state.
     */
    internal fun refreshNotification(connectionInfo: ConnectionInfo?, transport: UdpTransport?) {
        lastState = connectionInfo
        lastInfo = transport
        reconnectSubscription?.dispose()
        // Cancels for no context, no state, Logout or Dissconnected. ConnectionLost and other
        // unlisted states reach the empty else branch and leave the current notification as it is.
        if (context == null || connectionInfo == null || ConnectionInfo.ConnectionState.Logout == connectionInfo.state || ConnectionInfo.ConnectionState.Dissconnected == connectionInfo.state) {
            getNotificationManager()?.cancel(5)
            notificationManager = null
            return
        }
        val config = serverSettings
        val addressStr = config.getServer() + ':' + config.getPort()
        Logger2.warn("c", "this=$this${"refreshNotification: " + connectionInfo.state}")

        when (connectionInfo.state) {
            ConnectionInfo.ConnectionState.Connecting,
            ConnectionInfo.ConnectionState.Connected,
            ConnectionInfo.ConnectionState.Synchronised -> {
                // Connecting, Connected and Synchronised share one layout; onSynchronized varies
                // only the tap action and the update action.
                onSynchronized(connectionInfo.state)
            }
            ConnectionInfo.ConnectionState.WaitingReconnect -> {
                val builder = buildNotificationBuilder(context!!, connectionInfo.state)
                // Maps the reason code through EnumCodec to a short error text. Any unlisted code
                // gives connect_error_empty.
                val errorMessage = context!!.getString(when (EnumCodec.toErrorCode(connectionInfo.reasonCode)) {
                    ConnectErrorCodes.SERVER_NOT_REACHABLE -> R.string.connect_error_short_server_not_reachable
                    ConnectErrorCodes.WRONG_USERNAME_OR_PASSWORD -> R.string.connect_error_short_wrong_username_or_password
                    ConnectErrorCodes.NO_WIFI -> R.string.connect_error_short_no_wifi
                    ConnectErrorCodes.NO_INTERNET_CONNECTION -> R.string.connect_error_short_no_internet_connection
                    ConnectErrorCodes.UNEXPECTED_ERROR_DURING_HANDSHAKE -> R.string.connect_error_short_unexpected_in_connection
                    ConnectErrorCodes.UNEXPECTED_ERROR_DURING_CONNECTION -> R.string.connect_error_short_unexpected_error_during_connection
                    ConnectErrorCodes.SECURITY_ERROR -> R.string.connect_error_short_security_error
                    ConnectErrorCodes.CONNECTION_LOST -> R.string.connect_error_short_connection_lost
                    ConnectErrorCodes.UNEXPECTED_REJECT_FROM_SERVER -> R.string.connect_error_short_unexpected_reject_from_server
                    ConnectErrorCodes.SERVER_FULL -> R.string.connect_error_short_server_full
                    ConnectErrorCodes.USER_BAN -> R.string.connect_error_server_user_ban
                    ConnectErrorCodes.WRONG_VERSION -> R.string.connect_error_short_wrong_version
                    ConnectErrorCodes.ENCRYPTION_MISMATCH -> R.string.connect_error_short_encryption_mismatch
                    ConnectErrorCodes.USERNAME_IN_USE -> R.string.connect_error_short_username_in_use
                    ConnectErrorCodes.USER_EXPIRED_PASSWORD -> R.string.connect_error_server_user_expired_password
                    ConnectErrorCodes.SERVER_VERSION_MISMATCH -> R.string.connect_error_short_server_version_mismatch
                    else -> R.string.connect_error_empty
                })

                // From API 31 (above R), a PendingIntent must state its mutability, so
                // FLAG_IMMUTABLE is set; older versions pass 0.
                val addFlags = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R){
                    0
                } else {
                    PendingIntent.FLAG_IMMUTABLE
                }

                // The disconnect action sends ACTION_LOGOUT to the service.
                builder.setContentText(errorMessage)
                    .addAction(R.drawable.ic_notif_logout,
                        context!!.getString(R.string.notification_action_disconnect),
                        PendingIntent.getService(context, 0, disconnectIntent!!, addFlags)
                    )

                // A second, longer reason text, taken from ConnectErrorMessages rather than the
                // mapping above. It is passed to the per-tick update together with the builder.
                val reconnect = context!!.getString(R.string.notification_main_text_reconnect).format(context!!.getString(ConnectErrorMessages.getMessageRes(connectionInfo.reasonCode)))
                // Seconds between now and the scheduled reconnect time
                val deadline = Ref.IntRef()
                // Long division truncates toward zero before abs. With now at 1 000 000 ms and
                // reconnect at 1 012 500 ms, -12 500 / 1000 gives -12, so 12. reconnect must be
                // non-null in this state. The IntRef lets the tick handler change the count in
                // place.
                deadline.element = abs((Date().time - connectionInfo.reconnect!!.time) / 1000).toInt()

                reconnectSubscription?.dispose()
                // Emits first after one second and then every second on the computation scheduler,
                // with each tick handled on the main thread. Ticks go to
                // ProgressNotificationUpdate and errors to ErrorNotifier, until the next refresh
                // disposes it.
                reconnectSubscription = Observable.interval(1, TimeUnit.SECONDS, schedulers.computation2())
                    .observeOn(schedulers.mainThread())
                    .subscribe(BluetoothFunctionAdapter(ProgressNotificationUpdate(deadline, builder, reconnect, this) as (Any?) -> Any?, 6), FunctionPredicateConsumer(ErrorNotifier as (Any?) -> Any?, 5))
            }
            else -> {}
        }
    }

    @Synchronized
    fun destroy() {
        // A second call does nothing, because context is null after the first.
        if (context == null) return

        AppComponentHolder.unregisterObserver(this)
        // Runs before context is cleared, because cancelling needs the context to reach the
        // notification manager.
        refreshNotification(null, null)
        eventSubscription?.dispose()
        eventSubscription = null
        stateSubscription?.dispose()
        stateSubscription = null
        // Removes the foreground notification and then stops the service. service and context are
        // cleared last, after everything that reads them.
        ServiceCompat.stopForeground(service!!, ServiceCompat.STOP_FOREGROUND_REMOVE)
        service!!.stopSelf()
        service = null
        context = null
    }

    /**
     * Builds the notification for Connecting, Connected and Synchronised: address text, a
     * disconnect action, an open-app tap only once Synchronised, and an update action when one is
     * available. Does nothing while context is null.
     */
    private fun onSynchronized(connectionState: ConnectionInfo.ConnectionState)  {
        Logger2.debug("c", "onSynchronized")

        context?.let { context ->
            Logger2.debug("c", "getDisconnectAndUpdateNotification")
            val builder = getDisconnectNotification(context, connectionState)

            val addFlags = when {
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.R -> 0
                else -> PendingIntent.FLAG_IMMUTABLE
            }

            builder.addAction(R.drawable.ic_notif_logout,
                context.getString(R.string.notification_action_disconnect),
                PendingIntent.getService(context, 0, disconnectIntent!!, addFlags))

            if (connectionState == ConnectionInfo.ConnectionState.Synchronised){
                // The tap opens the intent from settings.createLoginIntent, and only in
                // Synchronised.
                builder.setContentIntent(PendingIntent.getActivity(context, 0, contentIntent, addFlags))
            }

            if (updateAvailable && !isNovatekDefault()) {
                builder.addAction(R.drawable.ic_notif_upgrade_inactive,
                    context.getString(R.string.notification_action_update),
                    PendingIntent.getService(context, 0, upgradeIntent!!, addFlags))
            }

            showNotification(builder)
        }
    }

    /**
     * The content text is the group name in local mode; otherwise it is the server and port placed
     * into the notification_main_text_server format.
     */
    protected fun getDisconnectNotification(context: Context, connectionState: ConnectionInfo.ConnectionState): NotificationCompat.Builder {
        Logger2.debug("c", "getDisconnectNotification")
        val address = serverSettings.getServer()
        val port = serverSettings.getPort()
        val addressStr = if(serverSettings.isLocalMode()) {
            serverSettings.getGroup()
        } else {
            this.context!!.getString(R.string.notification_main_text_server).format(address, port)
        }
        val builder = buildNotificationBuilder(context, connectionState)
        builder.setContentText(addressStr)

        return builder
    }

    /**
     * Skipped below API 26. From 26 on, it shows a Connecting notification with the address text
     * and a disconnect action, putting the service in the foreground right after create.
     */
    private fun showDefaultNotification() {
        Logger2.debug("c", "showDefaultNotification")

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val address = serverSettings.getServer()
        val port = serverSettings.getPort()
        val addressStr = if(serverSettings.isLocalMode()) {
            serverSettings.getGroup()
        } else {
            context!!.getString(R.string.notification_main_text_server).format(address, port)
        }

        // Connecting is used because no real state has arrived yet.
        val builder = buildNotificationBuilder(context!!, ConnectionInfo.ConnectionState.Connecting)
        builder.setContentText(addressStr)



        builder.addAction(R.drawable.ic_notif_logout,
            context!!.getString(R.string.notification_action_disconnect),
            PendingIntent.getService(context, 0, disconnectIntent!!, if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) PendingIntent.FLAG_IMMUTABLE else 0))

        showNotification(builder)
    }

    /**
     * Promotes the service to the foreground under id 5, passing the manifest-declared service
     * type from API 29 (Q). It then also posts the same notification through the manager. A
     * NullPointerException, such as one from a cleared service, is reported silently; any other
     * RuntimeException is only logged. In both cases the channel step is skipped.
     */
    private fun showNotification(builder: NotificationCompat.Builder) {
        try {
            Logger2.warn("c", "showNotification")

            val notification = builder.build()
            val flag =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST
                } else {
                    0
                }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) service!!.startForeground(5, notification, flag)
            else service!!.startForeground(5, notification)
            getNotificationManager()?.notify(5, notification)
        } catch (e: NullPointerException) {
            Logger2.error("c", "showNotification exception: " + e.message)
            SilentCrashHandler(e)
            return
        } catch (e: RuntimeException) {
            Logger2.error("c", "showNotification ignore RuntimeException: " + e.message)
            return
        }

        // Runs only after the notification was shown without error, and only from API 26, where
        // notification channels exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) MainThread.runOnMain { CreateChannelAction(this).invoke() }
    }
}
