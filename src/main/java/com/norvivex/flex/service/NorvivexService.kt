package com.norvivex.flex.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.IBinder
import android.os.PowerManager
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.connection2.ConnectionConfig
import app.connection2.NotificationService
import app.di.AppComponentHolder
import app.di.ConnectBeginLog
import app.di.ConnectEndMessage
import app.di.DisconnectBeginLog
import app.di.DisconnectEndLog
import app.di.DisconnectedPredicate
import app.di.HandleCommandLog
import app.di.HandleConnectLog
import app.di.ReconnectLoopCheckLog
import app.di.ReconnectLoopExitLogger
import app.di.ReconnectLoopLog
import app.di.ReconnectStopLogger
import app.di.ServiceManagerImpl
import app.di.StartStickyLogger
import app.di.StopServiceAction
import app.util.DeviceIds
import app.util.IntentUtils
import app.device.DeviceSelector
import app.di.UnregisterBlueParrottMessage
import com.norvivex.flex.service.bluetooth.blueparrott.BlueParrottSdkWrapper
import app.device.HardwareKeyReceiver
import app.device.LifecycleListener
import app.device.PttController
import app.device.PttLedListener
import app.device.ReceiverSelector
import app.ptt4.BroadcastIntentCallback
import app.ptt4.IsTalkpodCheck
import app.ptt4.StartServiceCallback
import app.device.WeakFeaturesReceiver
import app.diagnostics.DeviceFeatures
import app.mediabutton.MediaButtonRegistrar
import app.mediabutton.MessageCacheUpdater
import app.usb.UsbTransport
import app.phone.PhoneStateMonitor
import com.norvivex.flex.service.bluetooth.BluetoothInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import com.norvivex.flex.SettingsStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.floatingcallwidget.MelveLiaManager
import com.norvivex.flex.service.hardware.mediabutton.HeadsetMediaButtonReceiverWrapper
import com.norvivex.flex.service.hardware.mediabutton.RsmMediaButtonReceiverWrapper

/**
 * The main service. It holds the server connection of the service host
 * (AppComponentHolder.component): it starts the host's managers as it is created (the host's start,
 * ServiceStartTask, which attaches the connection manager) and stops them as it ends (its stop,
 * CallController), connects with the
 * credentials a connect intent carries (createConnectIntent), logs out on the LOGOUT action, keeps
 * the connection notification and a wake lock while connected, and stops itself when the
 * connection ends in a logout or a final disconnect. The app's show/hide floating widget actions (sent
 * as it goes to the background or comes to the front) update the floating call widget, and the Bluetooth
 * notification's tap (RECONNECT_BT_SCO) sets the headset's audio route up again. Other actions
 * sent with launcher.launch are logged here for the parts that handle them.
 */
class NorvivexService : Service(), SharedPreferences.OnSharedPreferenceChangeListener, KoinComponent {

    /** Starts the service with an action. */
    class ActionLauncher {
        fun launch(context: Context, action: String) {
            val intent = Intent(context, NorvivexService::class.java)
            intent.action = action
            IntentUtils.startServiceSafely(context, intent)
        }
    }

    val settings: SettingsStore by lazy { SettingsStore(this) }

    private val disposables = CompositeDisposable()
    private var wakeLock: PowerManager.WakeLock? = null
    private var notificationService: NotificationService? = null

    /** The floating call widget, shown while the service runs, its setting is on and the app is not in front. */
    private val floatingWidget: MelveLiaManager by lazy(MelveLiaWidgetFactory)

    private val host: ServiceManagerImpl
        get() = AppComponentHolder.component as ServiceManagerImpl

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        AutoTagLogger.debug { "=>onCreate" }
        // Starts every manager of the host and attaches its connection (a local one in local mode).
        host.start()

        notificationService = NotificationService().also {
            NotificationService.instance = it
            it.create(this)
        }

        // A logout, or a disconnect that will not be retried, ends the service.
        disposables.add(
            host.connectionManager.getConnectionStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { DisconnectedPredicate(this).invoke(it) }
                .subscribe({
                    StopServiceAction(this).invoke(it)
                    stopSelf()
                }, { SilentCrashHandler(it) })
        )
        settings.getPreferences(this).registerOnSharedPreferenceChangeListener(this)
        registerBroadcastReceivers()
        floatingWidget.update(this)
        AutoTagLogger.debug { "<=onCreate" }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val startSticky = Ref.BooleanRef()
        startSticky.element = true
        if (intent != null) {
            AutoTagLogger.debug(HandleCommandLog(intent))
            when (intent.action) {
                ACTION_CONNECT -> {
                    AutoTagLogger.debug(HandleConnectLog())
                    AutoTagLogger.debug(ReconnectLoopCheckLog())
                    connect(intent)
                    AutoTagLogger.debug(ReconnectLoopLog())
                }

                ACTION_LOGOUT, ACTION_API_LOGOUT -> {
                    AutoTagLogger.debug(ReconnectStopLogger(intent))
                    logout()
                    AutoTagLogger.debug(ReconnectLoopExitLogger(intent))
                    startSticky.element = false
                }

                ACTION_SHOW_FLOATING_WIDGET, ACTION_HIDE_FLOATING_WIDGET -> floatingWidget.update(this)

                ACTION_RECONNECT_BT_SCO -> bluetoothInteractor.reconnectBtSco()

                else -> AutoTagLogger.debug { "handleCommand not handled here: ${intent.action}" }
            }
        }
        AutoTagLogger.debug(StartStickyLogger(startSticky))
        return if (startSticky.element) START_STICKY else START_NOT_STICKY
    }

    /** Connects with the credentials of a connect intent (and the local mode's direct group from the settings). */
    private fun connect(intent: Intent) {
        AutoTagLogger.debug(ConnectBeginLog)
        val config = ConnectionConfig(
            intent.getStringExtra(EXTRA_SERVER) ?: "",
            intent.getIntExtra(EXTRA_PORT, DEFAULT_PORT),
            intent.getStringExtra(EXTRA_USER) ?: "",
            intent.getStringExtra(EXTRA_PHRASE) ?: "",
            DeviceIds.getDeviceId2(this),
            settings.getGroup(),
            false
        )
        acquireWakeLock()
        host.submitRequest(config)
        AutoTagLogger.debug(ConnectEndMessage.instance)
    }

    /** Logs the connection out and stops the service. */
    private fun logout() {
        AutoTagLogger.debug(DisconnectBeginLog())
        host.connectionManager.stop()
        releaseWakeLock()
        stopSelf()
        AutoTagLogger.debug(DisconnectEndLog())
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        AutoTagLogger.debug(PreferenceChangedLog(key))
        if (key == getString(R.string.settings_key_melveLiaWidget)) floatingWidget.update(this)
    }

    /** Key receivers of this device, while the service runs. */
    private val hardwareReceivers = ArrayList<LifecycleListener>()

    /** The key receiver of this device model (the side keys of the vendor SDK's radios among them), while the service runs. */
    private var keyHandlers: HardwareKeyReceiver? = null

    /** The BlueParrott headset's button (setting blueparrott), while the service runs. */
    private var blueParrott: BlueParrottSdkWrapper? = null

    /** Shows the PTT state on the device's LED, while the service runs. */
    private val pttLed: PttLedListener by lazy {
        val ptt = host.pttManager
        PttLedListener(PttController(this, BroadcastIntentCallback(ptt), StartServiceCallback(ptt), false, IsTalkpodCheck(ptt)))
    }

    /**
     * The media session and media button receiver of a headset button (PTT media button modes) or
     * of a remote speaker microphone (RSM modes), while the service runs; the settings are read
     * live through their property references.
     */
    @Suppress("UNCHECKED_CAST")
    val mediaButtons: MediaButtonRegistrar by lazy {
        MediaButtonRegistrar(
            get<DeviceFeatures>(),
            PttMediaButtonProperty(settings) as () -> Boolean,
            DoubleClickEmergencyProperty(settings) as () -> Boolean,
            RsmTimingsProperty(settings) as () -> Boolean,
            HeadsetMediaButtonReceiverWrapper::class.java,
            RsmMediaButtonReceiverWrapper::class.java
        )
    }
    private var mediaButtonsRegistered = false

    /** The USB PTT accessory, attached while the service runs (it opens once plugged in). */
    private val usbTransport: UsbTransport by lazy(ResolveUsbTransportLambda(this))

    /** The paired Bluetooth accessories (LE buttons, PTT and audio devices), connected while the service runs. */
    private val bluetoothInteractor: BluetoothInteractor by lazy(ResolveBluetoothInteractorLambda(this))

    /**
     * Registers the hardware key receivers chosen for this device model (or the generic ones when
     * no model matches), when hardware intents are on in the settings, the BlueParrott headset when
     * its setting is on, the media buttons when a media button mode is set, and the PTT LED listener.
     */
    private fun registerBroadcastReceivers() {
        AutoTagLogger.debug(LogRegisterStart)
        AppComponentHolder.register(pttLed)
        usbTransport.attach(this)
        PhoneStateMonitor.instance = PhoneStateMonitor(this, bluetoothInteractor)
        bluetoothInteractor.start()
        if (settings.isHwIntents()) {
            AutoTagLogger.debug(LogOnCreateHwIntents)
            val selector = get<WeakFeaturesReceiver>() as DeviceSelector
            val receivers = selector.getReceiver()?.let { listOf(it) } ?: selector.selectWithoutModel(false)
            // Every receiver the selector gives is a HardwareBroadcastReceiver.
            for (receiver in receivers) {
                val listener = receiver as LifecycleListener
                listener.attach(this)
                hardwareReceivers.add(listener)
            }
            keyHandlers = ReceiverSelector(get<DeviceFeatures>()).selectByModel()?.also { it.register(this) }
        }
        if (settings.isBlueparrott()) {
            AutoTagLogger.debug(LogOnCreateBlueParrott)
            AutoTagLogger.debug(LogRegisterBlueParrott)
            blueParrott = BlueParrottSdkWrapper(this, get<DeviceFeatures>()).also { it.start() }
        }
        if (settings.isPttMediaMode() || settings.isRsmButtonMode()) {
            val source = if (settings.isPttMediaMode()) MessageCacheUpdater.HEADSET else MessageCacheUpdater.PTT
            mediaButtons.register(this, packageName, source)
            mediaButtonsRegistered = true
        }
        AutoTagLogger.debug(LogRegisterExit)
    }

    private fun unregisterBroadcastReceivers() {
        AutoTagLogger.debug(LogUnregisterStart)
        hardwareReceivers.forEach { it.detach(this) }
        hardwareReceivers.clear()
        keyHandlers?.unregister()
        keyHandlers = null
        AppComponentHolder.unregister(pttLed)
        usbTransport.detach()
        unregisterReceiver(PhoneStateMonitor.instance.phoneStateReceiver)
        bluetoothInteractor.stop()
        blueParrott?.let {
            AutoTagLogger.debug(UnregisterBlueParrottMessage.instance)
            it.stop()
        }
        blueParrott = null
        if (mediaButtonsRegistered) {
            mediaButtons.unregister(this, packageName)
            mediaButtonsRegistered = false
        }
        AutoTagLogger.debug(LogUnregisterExit)
    }

    private fun acquireWakeLock() {
        if (wakeLock != null) return
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "norvivex:service").apply {
            setReferenceCounted(false)
            acquire()
        }
    }

    fun releaseWakeLock() {
        wakeLock?.let { if (it.isHeld) it.release() }
        wakeLock = null
    }

    override fun onDestroy() {
        AutoTagLogger.debug { "onDestroy" }
        unregisterBroadcastReceivers()
        floatingWidget.hide()
        settings.getPreferences(this).unregisterOnSharedPreferenceChangeListener(this)
        disposables.dispose()
        notificationService?.destroy()
        notificationService = null
        releaseWakeLock()
        host.stop()
        super.onDestroy()
    }

    companion object {
        const val ACTION_CONNECT = "tasstaclient.action.CONNECT"
        const val ACTION_LOGOUT = "tasstaclient.action.LOGOUT"
        const val ACTION_API_LOGOUT = "com.norvivex.api.logout"
        const val ACTION_SHOW_FLOATING_WIDGET = "tasstaclient.action.show_call_floating_widget"
        const val ACTION_HIDE_FLOATING_WIDGET = "tasstaclient.action.hide_call_floating_widget"
        const val ACTION_RECONNECT_BT_SCO = "tasstaclient.action.RECONNECT_BT_SCO"

        const val EXTRA_USER = "user"
        const val EXTRA_PHRASE = "login"
        const val EXTRA_SERVER = "server"
        const val EXTRA_PORT = "port"
        const val DEFAULT_PORT = 65000

        @JvmStatic
        val launcher = ActionLauncher()

        /**
         * The intent that makes the service connect as [user] with [phrase] to [server]:[port].
         */
        @JvmStatic
        fun createConnectIntent(context: Context, user: String, phrase: String, server: String, port: Int): Intent =
            Intent(context, NorvivexService::class.java)
                .setAction(ACTION_CONNECT)
                .putExtra(EXTRA_USER, user)
                .putExtra(EXTRA_PHRASE, phrase)
                .putExtra(EXTRA_SERVER, server)
                .putExtra(EXTRA_PORT, port)
    }
}
