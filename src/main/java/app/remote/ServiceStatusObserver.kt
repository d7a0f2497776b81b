/*
 * Turns the app's connection, feature, user and channel callbacks into broadcasts for other apps.
 * Each callback builds an Intent, logs it through IntentLogger and sends it with
 * sendSecureBroadcast. CallStateCache keeps channel and user snapshots: a synchronised connection
 * rebuilds it, and list changes are broadcast only when updateCall or updateUser returns true.
 * When the emergency feature is on, its error stream feeds stateSubject, monitor events go to
 * EmergencyEventHandler, and TaskDispatcher kind 0 prunes emergencyEvents against the channel
 * list. A disconnect or logout clears the static instance and unregisters the observer.
 */
package app.remote

import android.content.Context
import android.content.Intent
import android.util.Pair

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import com.norvivex.flex.service.api.NorvivexApiReceiver.ExtrasWriter

import app.di.AppComponentHolder

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.callrequest.CallbackHandler
import app.call.BrideVelFeature
import app.channel.ChannelListener
import app.channel.DownloadTask
import codec.EnumCodec
import app.covert.ui.ActionDispatcher
import app.covert.ui.IntentLogger
import connection.ConnectionInfo
import connection.ConnectionInfo.ConnectionState
import connection.ConnectionListener
import connection.ConnectErrorMessages.getConnectErrorResId
import app.emergency3.EmergencyFeature
import app.context.NavScreen
import app.features.UserStateListener
import app.emergency9.RetryWithDelay
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import app.handlers.EmergencyEventHandler
import app.model2.Channel2 as ModelChannel2
import app.model2.UserEntry
import app.emergency2.EmergencyManager
import app.provider.UserListener
import app.provider.UserManager
import app.ui.support.sendSecureBroadcast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

public class ServiceStatusObserver(public val context: Context) :
    ConnectionListener, UserStateListener, UserListener, ChannelListener {

    /**
     * In this class it is only ever set back to null, in onUserStateChanged.
     */
    var loneWorkerSubscription: Disposable? = null
    /**
     * Call-state subscription for BrideVelFeature; it is replaced on each change of that feature,
     * so at most one is live.
     */
    var featureSubscription: Disposable? = null
    /**
     * Owns every emergency-feature subscription; cleared as a group whenever the emergency feature
     * changes state.
     */
    val disposables = CompositeDisposable()

    /**
     * The second value is true only for a MANDOWN event; the first comes from the emergency
     * controller's error stream, or is false once no emergencies remain. Subscribers see it only
     * through the 300 ms debounce set up in onUserStateChanged.
     */
    val stateSubject = PublishSubject.create<Pair<Boolean, Boolean>>()
    /**
     * Copy-on-write, so iterators see a snapshot and never throw on concurrent change.
     */
    val emergencyEvents = CopyOnWriteArrayList<EmergencyEventData>()

    /**
     * Scratch list: TaskDispatcher kind 0 clears it, fills it with the events to keep, then copies
     * it back into emergencyEvents.
     */
    val filteredEmergencies = CopyOnWriteArrayList<EmergencyEventData>()

    val monitor = EmergencyManager()
    /**
     * Fetched once at construction and may be null; onStateChanged and onCurrentUserUpdate accept
     * null, while the user handlers and the private-channel branch dereference it with !!.
     */
    var userManager: UserManager? = AppComponentHolder.getModule(UserManager::class.java)
    /**
     * Read by TaskDispatcher kind 0 with !!; this class itself does not use it.
     */
    var channelManager: DownloadTask? =
        AppComponentHolder.getModule(DownloadTask::class.java)

    val cache = CallStateCache()

    override fun reset() = Unit

    /**
     * Sends the status broadcast on every connection change and rebuilds or disables the cache.
     * Example: state Synchronised with reasonCode 1 gives connected=true and an empty reason
     * description.
     */
    override fun onStateChanged(connectionInfo: ConnectionInfo) {
        val intent = Intent().apply {
            action = "com.norvivex.api.status"
            val isConnected = when (connectionInfo.state) {
                ConnectionState.Synchronised -> true
                else -> false
            }
            putExtra("connected", isConnected)
            // The state is sent as the enum ordinal, so reordering ConnectionState changes what
            // receivers get.
            putExtra("connection_state", connectionInfo.state.ordinal)
            putExtra(
                "connection_state_reason",
                EnumCodec.toErrorCode(connectionInfo.reasonCode)
            )
        }

        intent.putExtra("usealias", UserEntry.preferCustomName)

        // Reason code 1 gets an empty description instead of a string resource lookup.
        if (connectionInfo.reasonCode != 1) {
            intent.putExtra(
                "cs_reason_description",
                context.getString(getConnectErrorResId(connectionInfo.reasonCode))
            )
        } else {
            intent.putExtra("cs_reason_description", "")
        }

        val userProvider = userManager
        // Identity extras and the cache rebuild need both a synchronised connection and a user
        // manager; in every other case the cache is disabled.
        if (connectionInfo.state == ConnectionState.Synchronised && userProvider != null) {
            val user = userProvider.currentUser
            intent.apply {
                putExtra("myalias", user.name)
                putExtra("myname", user.baseName)
                putExtra("myid", user.userId)

                // mygroup is left out when the user has no channel.
                user.channel?.let { channel ->
                    putExtra("mygroup", channel.id)
                }
            }

            // Clearing before refilling drops snapshots of channels and users no longer listed, so
            // later updateCall and updateUser checks compare against current data.
            cache.calls.clear()
            cache.users.clear()
            for (ch in cache.settings.getTasks()) {
                cache.calls[ch.id] = cache.createCallSnapshot(ch)
            }
            for (u in cache.profiles.users) {
                cache.users[u.userId] = cache.createUserSnapshot(u)
            }
            cache.enabled = true
        } else {
            cache.enabled = false
        }

        // The broadcast goes out before the teardown below, so receivers still get the final
        // disconnected or logout state.
        intent.apply {
            IntentLogger.logIntent(this, StringBuilder("sendBroadcast "), TAG)
            context.sendSecureBroadcast(this)
        }
        if (connectionInfo.state == ConnectionState.Dissconnected ||
            connectionInfo.state == ConnectionState.Logout
        ) {
            instance = null
            AppComponentHolder.unregisterObserver(this)
        }
    }

    /**
     * BrideVelFeature gets a call-state subscription and EmergencyFeature gets its emergency
     * pipeline rebuilt; any other screen is ignored.
     */
    override fun onUserStateChanged(navScreen: NavScreen?, enabled: Boolean) {
        if (navScreen is BrideVelFeature) {
            Logger2.error(TAG, "Feature BrideVelFeature changed $enabled")

            // Disposing the old subscription first keeps at most one alive, and leaves none when
            // the feature is turned off.
            featureSubscription?.let {
                if (!it.isDisposed) {
                    it.dispose()
                }
            }

            if (enabled) {
                featureSubscription = navScreen.callStateFlow.subscribe(
                    CallbackHandler(this, 2)
                )
            }
        } else if (navScreen is EmergencyFeature) {
            // Drops every earlier emergency subscription and pauses the monitor before rebuilding,
            // so repeated toggles do not pile up subscribers.
            disposables.clear()
            loneWorkerSubscription = null
            monitor.pause()

            // Installed even when the feature is disabled. Pairs arriving less than 300 ms apart
            // collapse to the last: values at 0, 100 and 200 ms deliver only the third, at about
            // 500 ms. Errors go to SilentCrashHandler.
            disposables.add(
                stateSubject.debounce(300, TimeUnit.MILLISECONDS)
                    .subscribe(
                        ActionDispatcher(this, 7),
                        { SilentCrashHandler(it) }
                    )
            )

            Logger2.error(TAG, "feature instanceof LoneWorkerFeature $enabled")
            if (enabled) {
                // Keeps the first value as it is and turns the event type into a flag that is true
                // only for MANDOWN.
                val mapped = navScreen.emergencyController.observeErrors().map { Pair(it.first, it.second == EmergencyEventType.MANDOWN) }
                disposables.add(
                    mapped.subscribe({ stateSubject.onNext(it) }, { SilentCrashHandler(it) })
                )
                // Monitor errors resubscribe through RetryWithDelay; each event is then handled on
                // the Android main thread by EmergencyEventHandler, and the final subscriber
                // ignores the values.
                disposables.add(
                    monitor.emergencyEvents()
                        .retryWhen { RetryWithDelay()(it) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(EmergencyEventHandler(this))
                        .subscribe(
                            { },
                            { SilentCrashHandler(it) }
                        )
                )
            }
        }
    }

    /**
     * Broadcasts the removal only when updateCall(channel, true) returns true; ExtrasWriter adds
     * the group extras.
     */
    override fun onChannelRemoved(channel: ModelChannel2) {
        if (!cache.updateCall(channel, true)) return
        val intent = Intent().apply {
            action = "com.norvivex.api.listcontacts.status"
            putExtra("removed", true)
        }
        ExtrasWriter.putGroupExtras(intent, channel)
        intent.apply {
            IntentLogger.logIntent(this, StringBuilder("sendBroadcast "), TAG)
            context.sendSecureBroadcast(this)
        }
    }

    /**
     * Same path as onChannelRemoved, gated by updateCall(channel, false) and sent with
     * removed=false.
     */
    override fun onChannelAdded(channel: ModelChannel2) {
        if (!cache.updateCall(channel, false)) return

        val intent = Intent().apply {
            action = "com.norvivex.api.listcontacts.status"
            putExtra("removed", false)
        }
        ExtrasWriter.putGroupExtras(intent, channel)
        intent.apply {
            IntentLogger.logIntent(this, StringBuilder("sendBroadcast "), TAG)
            context.sendSecureBroadcast(this)
        }
    }

    override fun onChannelUpdated(channel: ModelChannel2) {
        // A monitored private channel also refreshes its user entry, which needs userManager to be
        // set.
        if (channel.emergency && channel.isPrivate) {
            userManager!!.getUser(channel.ownerId)?.let {
                onUserUpdate(it)
            }
        }

        // After the optional owner refresh, the channel itself is broadcast only when updateCall
        // returns true.
        if (!cache.updateCall(channel, false)) return

        val intent = Intent().apply {
            action = "com.norvivex.api.listcontacts.status"
            putExtra("removed", false)
        }
        ExtrasWriter.putGroupExtras(intent, channel)
        intent.apply {
            IntentLogger.logIntent(this, StringBuilder("sendBroadcast "), TAG)
            context.sendSecureBroadcast(this)
        }
    }

    /**
     * Sends identity extras on the status action without connection fields; does nothing when
     * userManager is null.
     */
    override fun onCurrentUserUpdate() {
        userManager?.let {
            val user = it.currentUser

            val intent = Intent().apply {
                action = "com.norvivex.api.status"
                putExtra("myalias", user.name)
                putExtra("myname", user.baseName)
                putExtra("myid", user.userId)

                user.channel?.let { channel ->
                    putExtra("mygroup", channel.id)
                }
            }
            intent.apply {
                IntentLogger.logIntent(this, StringBuilder("sendBroadcast "), TAG)
                context.sendSecureBroadcast(this)
            }
        }
    }

    override fun onListUpdated() = Unit

    override fun onUserAdd(user: UserEntry) {
        if (!cache.updateUser(user, false)) return
        val intent = Intent().apply {
            action = "com.norvivex.api.listcontacts.status"
            putExtra("removed", false)
        }
        // Uses the current user as well, and userManager must not be null.
        ExtrasWriter.putUserExtras(
            intent, user, userManager!!.currentUser
        )
        intent.apply {
            IntentLogger.logIntent(this, StringBuilder("sendBroadcast "), TAG)
            context.sendSecureBroadcast(this)
        }
    }

    /**
     * Broadcasts a user removal, gated by updateUser(user, true); userManager must be non-null.
     */
    override fun onUserRemove(user: UserEntry) {
        if (!cache.updateUser(user, true)) return
        val intent = Intent().apply {
            action = "com.norvivex.api.listcontacts.status"
            putExtra("removed", true)
        }
        ExtrasWriter.putUserExtras(
            intent, user, userManager!!.currentUser
        )
        intent.apply {
            IntentLogger.logIntent(this, StringBuilder("sendBroadcast "), TAG)
            context.sendSecureBroadcast(this)
        }
    }

    /**
     * Also called from onChannelUpdated for the owner of a monitored private channel.
     */
    override fun onUserUpdate(user: UserEntry) {
        if (!cache.updateUser(user, false)) return
        val intent = Intent().apply {
            action = "com.norvivex.api.listcontacts.status"
            putExtra("removed", false)
        }
        ExtrasWriter.putUserExtras(
            intent, user, userManager!!.currentUser
        )
        intent.apply {
            IntentLogger.logIntent(this, StringBuilder("sendBroadcast "), TAG)
            context.sendSecureBroadcast(this)
        }
    }

    public companion object {
        private const val TAG = "ServiceStatusObserver"

        /**
         * Static handle; set to null when the connection is lost or logs out.
         */
        @JvmField
        public var instance: ServiceStatusObserver? = null
    }
}
