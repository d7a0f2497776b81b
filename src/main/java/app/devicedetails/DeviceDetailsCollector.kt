/*
 * Gathers a snapshot of device state into DeviceDetails: uptime, model, app version, last latency,
 * mode, battery, connection kind, radio type, signal level, GPS and Bluetooth. lastPing is the
 * shared state here: pingListener and PingSubjectListener write it, and collectDetails reads it.
 * getDeviceDetailsTrigger joins the small helper classes into one stream. Subscribing attaches a
 * single-use tracker, the first latency it reports produces a snapshot and completes the subject,
 * and ending the stream detaches the tracker. getDeviceDetailsResponse serialises a snapshot to
 * JSON bytes without waiting for a new ping.
 */
package app.devicedetails

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.SystemClock
import app.analytics.verbose
import app.audio2.PhoneControl
import app.connectionquality.ConnectionQualityFeature
import app.connectionquality.QualityListener
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.receiver.CellSignalMonitor
import app.receiver.NetworkType
import app.receiver.SignalLevel
import app.ui.support.registerStatsReceiver
import com.norvivex.flex.novatek.R
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent
import java.util.concurrent.TimeUnit

class DeviceDetailsCollector(
    private val context: Context,
) : KoinComponent {

    /**
     * Set once in init from the app component and read only by getSignalStatus; the radio type
     * comes from repositoryLazy instead.
     */
    private var repository: CellSignalMonitor?
    private val repositoryLazy = lazy {
        getKoin().get<CellSignalMonitor>()
    }

    private val settingsLazy = lazy {
        getKoin().get<PhoneControl>()
    }
    /**
     * One helper per collector, so the subscribe step and the doFinally step of a trigger act on
     * the same feature helper.
     */
    private val pingBusLazy = lazy {
        FeatureHelper2(ConnectionQualityFeature::class.java)
    }

    /**
     * -1 means no latency has been heard yet; collectDetails reports whatever value is held,
     * including -1.
     */
    var lastPing: Long = -1L

    /**
     * Shared listener that AddPingListenerAction attaches and RemovePingListenerAction detaches.
     */
    val pingListener = object : QualityListener {

        override fun onLatencyUpdate(ping: Long) {
            verbose { "lastKnownPing=$ping" }

            lastPing = ping
        }
    }

    init {

        // AppComponentHolder.component must be set before this constructor runs, or the !! throws.
        repository = AppComponentHolder.component!!.getComponent(CellSignalMonitor::class.java)
    }

    fun getBatteryStatus(): Pair<Int, Boolean> {

        val intent = context.registerStatsReceiver(IntentFilter(Intent.ACTION_BATTERY_CHANGED))

        // A null intent makes every extra fall back to -1.
        val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        val chargingStatus = intent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1

        // The result is truncated toward zero, for example level 45 of scale 50 gives 90 and level
        // 1 of scale 3 gives 33.
        val batteryLevelPct = if (level != -1 && scale != -1) {
            (level.toDouble() * 100.0 / scale.toDouble()).toInt()
        } else {
            null
        }

        // A full battery counts as charging.
        val isCharging = chargingStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                             chargingStatus == BatteryManager.BATTERY_STATUS_FULL

        // An unknown level is reported as -1.
        return Pair(batteryLevelPct ?: -1, isCharging)
    }

    fun isGpsEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun collectDetails(): DeviceDetails {

        // Time since boot in whole seconds, not wall-clock time; 90500 ms gives 90.
        val timestamp = TimeUnit.MILLISECONDS.toSeconds(SystemClock.uptimeMillis())
        val deviceName = Build.MODEL
        val mobileAppVersion = context.resources.getString(R.string.version)
        val lastSeenPing = lastPing
        val settings = settingsLazy.value
        val deviceMode = settings.getMode()

        val (battery, isCharging) = getBatteryStatus()

        val connectionManager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23 the code reads the active network's capabilities, and below that it reads
        // activeNetworkInfo. Wi-Fi is tested before cellular, so a network with both transports is
        // reported as WiFi.
        val activeNetworkConnectionType: DeviceDetails.ConnectionType =
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                val activeNetwork = connectionManager.activeNetwork

                if (activeNetwork == null) {

                    DeviceDetails.ConnectionType.None

                } else {

                    val nwCapabilities = connectionManager.getNetworkCapabilities(activeNetwork)

                    when {
                        nwCapabilities == null -> DeviceDetails.ConnectionType.None

                        nwCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> DeviceDetails.ConnectionType.WiFi

                        nwCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> DeviceDetails.ConnectionType.Cellular

                        else -> DeviceDetails.ConnectionType.None
                    }
                }
            } else {
                when (connectionManager.activeNetworkInfo?.type) {
                    null -> DeviceDetails.ConnectionType.None
                    ConnectivityManager.TYPE_WIFI -> DeviceDetails.ConnectionType.WiFi
                    ConnectivityManager.TYPE_MOBILE -> DeviceDetails.ConnectionType.Cellular
                    else -> DeviceDetails.ConnectionType.None
                }
            }

        // The !! throws if the subject holds no value yet. This when has no else, so a new
        // NetworkType constant needs its own branch here.
        val activeCellularNetworkType: DeviceDetails.RadioType = when (repositoryLazy.value.networkTypeSubject.value!!) {
            NetworkType.NONE -> DeviceDetails.RadioType.NONE
            NetworkType.GSM -> DeviceDetails.RadioType.GSM
            NetworkType.LTE -> DeviceDetails.RadioType.LTE
            NetworkType.WCDMA -> DeviceDetails.RadioType.WCDMA
            NetworkType.CDMA -> DeviceDetails.RadioType.CDMA
            NetworkType.NR -> DeviceDetails.RadioType.NR
            NetworkType.TDSCDMA -> DeviceDetails.RadioType.TDSCDMA
        }

        val signalStrength = getSignalStatus()
        val gpsStatus = isGpsEnabled()
        // A device without a Bluetooth adapter counts as disabled.
        val bluetoothStatus = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

        // The arguments are positional, so their order must match the DeviceDetails constructor.
        return DeviceDetails(
            timestamp,
            deviceName,
            mobileAppVersion,
            lastSeenPing,
            deviceMode,
            battery,
            isCharging,
            activeNetworkConnectionType,
            activeCellularNetworkType,
            signalStrength,
            gpsStatus,
            bluetoothStatus
        )
    }

    fun getSignalStatus(): Int {

        // Reports the enum ordinal, so reordering SignalLevel changes the number sent. A null
        // repository gives UNKNOWN's ordinal, while a repository whose subject is empty throws.
        return (repository?.let { it.signalLevelSubject.value!! } ?: SignalLevel.UNKNOWN).ordinal
    }

    fun getPingBus(): FeatureHelper2<ConnectionQualityFeature> {
        // Returns the same helper instance on every call.
        return pingBusLazy.value
    }

    /**
     * The reply to a "DeviceDetailsRequest": the details as the server report (DeviceDetailsDto)
     * in JSON.
     */
    fun getDeviceDetailsResponse(): ByteArray =
        Gson().toJson(DeviceDetails.mapper.map(collectDetails())).toByteArray()

    /**
     * One fresh measurement: a single-use ping tracker joins the quality monitor, which is forced to
     * measure anew; the first latency it hears yields the details, and the tracker leaves again.
     */
    fun getDeviceDetailsTrigger(): Observable<DeviceDetails> {
        // The subject and tracker are created once per call, so every subscriber to the returned
        // Observable shares them.
        val pingSubject = PublishSubject.create<Long>()
        val pingTracker = PingSubjectListener(this, pingSubject)
        // Because doOnNext completes the subject after the first mapped value, only one snapshot
        // is emitted. doFinally then detaches the tracker whether the stream completes, fails or
        // is disposed.
        return pingSubject
            .doOnSubscribe(StopSubscriptionMapper(this, pingTracker))
            .map(CollectDetailsMapper(this))
            .doOnNext(CompleteSubscriberAction(pingSubject))
            .doFinally(SingleUsePingRunnable(this, pingTracker))
    }
}
