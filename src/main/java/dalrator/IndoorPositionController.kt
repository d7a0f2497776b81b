package dalrator

import android.content.Context
import android.location.Location
import app.analytics.AutoTagLogger
import scanning.BeaconScanner
import app.callback.Trigger
import app.config.flags.ConfigStore
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.AppComponentHolder
import app.emergency2.EmergencyGateway
import app.location.IndoorLocationSource
import app.location.LocationView
import app.model2.RemoteFlags
import app.model2.btbtMode
import app.model2.isIslAllowed
import app.positioning.IndoorPositionRepository
import app.positioning.IndoorPositionsRepoImpl
import app.positioning.LogRepoStop
import app.provider.UserManager
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.AppSettings
import connection.ConnectionApi
import connection.ConnectionInfo.ConnectionState
import disposal.OwnPositionsRepository
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Turns on/off ISL beacons-based positioning.
 */
internal class IndoorPositionController : NavScreen, KoinComponent {

    override fun canNavigate(context: Context) = true

    override val id = FeatureId.Indoor

    /** true while the iBeacon scanner is busy; iBeacon scanning then stays off */
    private var iBeaconBusy = false

    private var scanning = false

    private val gatewayLazy: Lazy<EmergencyGateway> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<EmergencyGateway>() }

    private val userManagerLazy: Lazy<UserManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<UserManager>() }

    private val remoteConfigLazy: Lazy<ConfigStore> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ConfigStore>() }

    private val locationSourceLazy: Lazy<IndoorLocationSource> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<IndoorLocationSource>() }

    private val triggerLazy: Lazy<Trigger> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<Trigger>() }

    private lateinit var signalSniffer: BeaconScanner

    private lateinit var indoorPositionsRepo: IndoorPositionsRepoImpl

    private lateinit var networkRepo: IndoorPositionRepository

    private val connectionListener = ConnectionStateRelay(this)

    /**
     * The connection listener is registered before the current state is read, so no later state
     * change is missed.
     */
    override fun onInit(ctx: Context) {
        AutoTagLogger.debug { "enable" }

        triggerLazy.value.invoke()

        AppComponentHolder.registerObserver(connectionListener)

        // beacon scanner working with the share interval...
        signalSniffer = BeaconScanner(ctx, getShareIntervalSeconds())

        // ...repository the discovered beacons are reported to...
        networkRepo = IndoorPositionRepository(gatewayLazy.value)

        // ...and the positions repo built on both of them
        indoorPositionsRepo = IndoorPositionsRepoImpl(
            getLocationSource(),
            OwnPositionsRepository(
                signalSniffer,
                networkRepo,
                userManagerLazy.value
            )
        )

        // Applies the state that was already current at init, because the listener only reports
        // later changes. A null state is skipped.
        AppComponentHolder.component!!.getComponent(ConnectionApi::class.java)
            .getConnectionState().state?.let { currentState ->
                handleConnectionState(currentState)
            }
    }

    override fun onCleared() {
        AutoTagLogger.debug { "disable" }
        // Releases resources in order: position subscription, scanner, network repo, then the
        // location and connection listeners.
        try {
            val positionsRepo = indoorPositionsRepo
            AutoTagLogger.debug(LogRepoStop)
            AutoTagLogger.debug(IndoorPositionsRepoImpl.LogStopResolving)
            positionsRepo.selfPositionSubscription?.dispose() // ...stop working on the positions repo...
            signalSniffer.stopScan()
            networkRepo.stop()
            if (scanning) {
                scanning = false
                AppComponentHolder.unregisterObserver(sniffingListener)
            }
            AppComponentHolder.unregisterObserver(connectionListener)
        } catch (e: UninitializedPropertyAccessException) {
            // thrown when onCleared runs before onInit
            AutoTagLogger.debug { "disable error $e" }
        }
    }

    /**
     * Starts scanning when the connection is synchronised and the fixed beacons model is used;
     * stops scanning in any other connection state.
     */
    fun handleConnectionState(state: ConnectionState) {
        // Any state other than Synchronised stops scanning.
        if ((state == ConnectionState.Synchronised))  {
            AutoTagLogger.verbose { "checkConnectionState Synchronised" }
            val indoorEnabled = (RemoteFlags.isFallbackEnabled == true)
            // When the fixed beacons model is off, a Synchronised state leaves scanning as it is.
            if (indoorEnabled) {
                startScanning()
            }
        } else {
            AutoTagLogger.verbose { "checkConnectionState not Synchronised" }
            stopScanning()
        }
    }

    /**
     * Returns the configured share interval in seconds; values below 1000 ms are raised to 1000 ms.
     */
    private fun getShareIntervalSeconds(): Long {
        // A value such as "2500" gives 2500 ms, which is 2 seconds because the conversion
        // truncates. "500" is raised to 1000 ms, which is 1 second. A non-numeric value makes
        // toInt throw.
        val intervalMillis = remoteConfigLazy.value.getStringOrDefault(
            "il_share_interval",
            "1000"
        ).toInt().toLong().coerceAtLeast(1000L)
        return TimeUnit.MILLISECONDS.toSeconds(intervalMillis)
    }

    /**
     * Marks the iBeacon scanner as busy or free and restarts scanning.
     */
    /** The busy flag as a property (the placement view model holds the scanner for its lifetime). */
    var isIBeaconScannerBusy: Boolean
        get() = iBeaconBusy
        @JvmName("updateIBeaconScannerBusy") set(value) = setIBeaconScannerBusy(value)

    fun setIBeaconScannerBusy(busy: Boolean) {
        // Stopping and then starting makes startScanning check the busy flag again. If the scanner
        // is busy and the current user's mode is ALL (the plain Bluetooth LE scanner), scanning stays off.
        AutoTagLogger.debug { "setIBeaconScannerBusy: busy=$busy" }
        iBeaconBusy = busy
        stopScanning()
        startScanning()
    }

    /**
     * Starts beacon scanning and position resolving, unless scanning is already on
     * or iBeacon scanning is requested while the iBeacon scanner is busy. The scan uses [gpsEnabled]:
     * the value setGpsPermitted was given, or else the location source's current indoor-ready value.
     */
    private fun startScanning(gpsEnabled: Boolean = getLocationSource().isIndoorReady()) {
        // This guard keeps sniffingListener from being registered twice and the scan from starting
        // twice.
        if (scanning) return
        else if (iBeaconBusy && userManagerLazy.value.currentUser.btbtMode == AppSettings.BtbtMode.ALL) return
        else scanning = true

        val userEntry = userManagerLazy.value.currentUser
        if (!userEntry.isIslAllowed) {
            return
        }

        // An unknown or missing il_mode key falls back to ServerMode.DEFAULT.
        val serverModeKey = remoteConfigLazy.value.getValueOrNull("il_mode")
        val serverMode = AppSettings.ServerMode.byKey[serverModeKey] ?: AppSettings.ServerMode.DEFAULT
        val indoorEnabled = (RemoteFlags.isFallbackEnabled == true)
        val btBeaconsType = userEntry.btbtMode
        signalSniffer.setScanMode(serverMode, btBeaconsType, indoorEnabled!!)

        networkRepo.useBbfp = indoorEnabled

        // The interval is read again from config, so a changed il_share_interval takes effect on
        // each restart.
        val interval = getShareIntervalSeconds()
        AutoTagLogger.verbose { "startScanning indoorShareInterval=$interval" }
        signalSniffer.apply {
            // Beacons from the previous run are cleared so they are not reported in the new one.
            clearBeacons()
            startScan(interval, gpsEnabled)
        }
        indoorPositionsRepo.startResolvingSelfPosition()

        // The value is recorded before the listener is registered, so setGpsPermitted compares
        // against the value used for this scan.
        useFixedBeacons = gpsEnabled
        AppComponentHolder.registerObserver(sniffingListener)
    }

    private fun getLocationSource() = locationSourceLazy.value

    /**
     * This is evaluated at construction, which resolves IndoorLocationSource straight away instead
     * of waiting for onInit. It relies on locationSourceLazy being declared earlier in the class.
     */
    private var useFixedBeacons: Boolean = getLocationSource().isIndoorReady()

    private val sniffingListener = object : LocationView {
        override fun setUpdateInterval(interval: Long) {}
        override fun onGpsLocationStateUpdate(isWorking: Boolean) {}
        override fun onLocationUpdate(loc: Location) {}
        override fun onLocationInternal(loc: Location) {}

        override fun setGpsPermitted(permitted: Boolean) {
            // A restart happens only on a real change, so repeated equal updates do not restart
            // the scan.
            if (permitted != useFixedBeacons) {
                useFixedBeacons = permitted
                // restart scanning with the new value
                stopScanning()
                startScanning(permitted)
            }
        }
    }

    /**
     * Stops scanning and position resolving. The connection listener stays registered,
     * so scanning starts again on the next synchronised connection state.
     */
    private fun stopScanning() {
        // With the scanning flag, stopping twice does nothing, and it pairs each unregister with
        // one registration in startScanning.
        if (scanning) {
            scanning = false
            AppComponentHolder.unregisterObserver(sniffingListener)

            signalSniffer.stopScan()

            indoorPositionsRepo.stopResolvingPositions() // ...stop working on the positions repo...
        }
    }

    override fun getNavEntry() = null

    override fun getEvents(): Collection<Event> =
        emptyList()

    override fun <T> createItems(o: T): List<FeatureViewFactory<T>>? = null

    override fun getNavEntries(o: Any?): List<FeatureMenuItem>? = null

    override fun getHost() = null
}
