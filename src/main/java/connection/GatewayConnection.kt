/*
 * Derives two permission flags from the current user's properties and uses them to switch two
 * clients on or off, while a third client holds the gateway connection. The lone-worker flag
 * drives primaryClient and the feature flag drives secondaryClient. When a flag turns true, the
 * class subscribes to the gateway's connection configs and starts or configures its client for
 * each Gateway. When it turns false, it disposes that subscription and disconnects the client. A
 * GatewayStateListener shares reconnectPending and the clients to restart primaryClient after a
 * lost connection, and stop tears everything down and unregisters that listener.
 */
package connection

import android.content.Context
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.connection.ConnectionActions
import app.connection.ConnectionComponent
import app.connection.GatewayConnector
import app.connection.GatewayStateController
import app.connection2.ConnectionConfig
import app.di.ServiceHost
import app.gateway.Gateway
import app.model2.UserEntry
import app.provider.UserManager
import app.util.BaseCallPresenter
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean

class GatewayConnection(context: Context, connectionConfig: ConnectionConfig, serviceManagers: ServiceHost, gatewayConnectorFactory: ConnectionComponent) : BaseCallPresenter() {

    val context: Context = context
    val serviceManagers: ServiceHost = serviceManagers

    /**
     * Holds the latest flag; a BehaviorSubject replays its last value, so a flag pushed before the
     * subscriptions further down in init still reaches them.
     */
    private val loneWorkerAllowed = BehaviorSubject.create<Boolean>()
    private val featureAllowed = BehaviorSubject.create<Boolean>()

    /**
     * Only stop takes this lock, around its teardown block.
     */
    private val lock = Any()

    /**
     * The current config subscription for each client, kept so it can be disposed when its flag
     * turns false and replaced when the flag turns true again.
     */
    private var loneWorkerConfigDisposable: Disposable? = null
    private var featureConfigDisposable: Disposable? = null

    /**
     * GatewayStateListener sets this when the connection is lost and clears it on the next
     * Synchronised state, so primaryClient restarts only after a real reconnect and not after the
     * first connect.
     */
    val reconnectPending = AtomicBoolean(false)

    val gatewayClient: GatewayConnector

    val primaryClient: ConnectionActions

    val secondaryClient: GatewayStateController

    private val stateListener: GatewayStateListener

    init {
        Logger2.info("n", "=>init CHECK_CONN")

        // check for lone worker state
        val currentUser = serviceManagers.getComponent<UserManager>(
            UserManager::class.java).observeCurrentUser()
            .compose(bindToLifecycle())

        val userDisposable = currentUser.subscribe { user: UserEntry ->
            run {
                // return@run leaves only the run block, so the feature check below still runs; any
                // one key equal to "1" enables lone worker.
                for (key in LONE_WORKER_KEYS) {
                    if (user.getProperty(key) == "1") {
                        loneWorkerAllowed.onNext(true)
                        return@run
                    }
                }
                loneWorkerAllowed.onNext(false)
            }

            // check for guard tour and cad keys
            var count = 0
            for (key in FEATURE_KEYS) {
                // Missing properties count as "0" and every key must be "1": with allow_cad "1"
                // and allow_guard_tours "0", count is 1, below 2, so the flag is false.
                if ("1" == user.getPropertyOrDefault(key, "0")) {
                    count += 1
                }
            }
            featureAllowed.onNext(count >= FEATURE_KEYS.size)
        }

        setDisposer(userDisposable)


        // The clients are created after the user subscription; flags emitted before this point
        // wait in the subjects.
        this.gatewayClient = gatewayConnectorFactory.gatewayConnector()
        this.primaryClient = gatewayConnectorFactory.connector()
        this.secondaryClient = gatewayConnectorFactory.serviceConnector()

        // start gateway connection
        gatewayClient.connect(context, connectionConfig)
        val loneWorkerUpdates = loneWorkerAllowed
            .compose(bindToLifecycle())
        // release runs on every false emission, before distinctUntilChanged, while the subscriber
        // sees only changes; a repeated false still releases primaryClient but does not disconnect
        // it again.
        val distinctLoneWorker = loneWorkerUpdates.doOnNext{ allowed -> run {if (!allowed) primaryClient.release() }}
                .distinctUntilChanged()

        val loneWorkerDisposable = distinctLoneWorker.subscribe({ it: Boolean ->
            if(it) {
                // Each switch to true opens a fresh config subscription; every Gateway it emits
                // restarts primaryClient, and an error disconnects it.
                val configs = gatewayClient.connectionConfigs().compose(bindToLifecycle())

                val configDisposable = configs.subscribe({ gateway: Gateway -> primaryClient.start(context, gateway) }, { _: Throwable? ->
                    primaryClient.disconnect()
                })

                setDisposer(configDisposable)
                // Kept so the false branch can dispose it; it is also passed to setDisposer.
                loneWorkerConfigDisposable = configDisposable
            } else {
                AutoTagLogger.warn { "RestServiceConnection CHECK_CONN state changed rest serv lwp server connector disconnect" }
                // Disposing before disconnecting stops a late config from starting the client
                // again.
                loneWorkerConfigDisposable?.dispose()
                loneWorkerConfigDisposable = null
                primaryClient.disconnect()
            }
        }) { t ->
            SilentCrashHandler(t)
        }
        setDisposer(loneWorkerDisposable)

        // observe feature flags
        val featureUpdates = featureAllowed.compose(bindToLifecycle()).distinctUntilChanged()

        // Works like the lone-worker stream but has no release step: each Gateway configures
        // secondaryClient while the flag is true, and the client is disconnected when the flag
        // turns false.
        val featureDisposable = featureUpdates.subscribe({ it: Boolean ->
            if(it) {

                val configs = gatewayClient.connectionConfigs().compose(bindToLifecycle())

                val configDisposable = configs.subscribe({ gateway: Gateway -> secondaryClient.setConfig(gateway) },
                    { _: Throwable? ->
                        secondaryClient.disconnect()
                    })

                setDisposer(configDisposable)
                featureConfigDisposable = configDisposable
            } else {
                featureConfigDisposable?.dispose()
                featureConfigDisposable = null
                secondaryClient.disconnect()
            }
        }) { t ->
            SilentCrashHandler(t)
        }
        setDisposer(featureDisposable)

        // observe connection state for reconnection
        stateListener = GatewayStateListener(this)
        // The listener is registered here and unregistered in stop.
        serviceManagers.registerListener(stateListener)
    }

    /**
     * super.stop runs before the locked block. Completing both subjects ends the flag streams,
     * then all three clients are stopped and the listener registered in init is removed.
     */
    override fun stop() {
        Logger2.info("n", "=>stop CHECK_CONN")
        super.stop()

        synchronized(lock) {

            this.loneWorkerAllowed.onComplete()
            this.featureAllowed.onComplete()
            this.primaryClient.stop()
            this.secondaryClient.stop()
            this.gatewayClient.stop()
            this.serviceManagers.unregisterListener(stateListener)
        }
        Logger2.info("n", "<=stop")
    }

    internal companion object {
        /**
         * A user needs any one of these keys set to "1" for lone worker.
         */
        internal val LONE_WORKER_KEYS = listOf(
            "allow_lone_worker"
        )
        private val FEATURE_KEYS = listOf(
            "allow_cad",
            "allow_guard_tours"
        )
    }
}
