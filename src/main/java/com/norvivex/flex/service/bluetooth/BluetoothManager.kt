/*
 * Keeps the app's Bluetooth links up to date: a headset audio link through the HEADSET profile
 * proxy, a PTT service connection, and BLE GATT connections to bonded button devices. The audio
 * and PTT targets come from the one address stored under "bt_device_uuid"; GATT targets come from
 * the bonded list. start() takes the default adapter, connects everything, registers two broadcast
 * receivers and subscribes to the call state machine; stop() unregisters, clears subscriptions and
 * disconnects. Listener inner classes set connection flags and call notificationUpdate(), which
 * rebuilds the notification title and pushes a BtState into the BehaviorSubject that
 * currentState() exposes. Adapter, SCO, ACL and bond broadcasts drive disconnect and reconnect
 * cycles, some delayed by Rx timers held in one CompositeDisposable.
 */
package com.norvivex.flex.service.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothAssignedNumbers
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build

import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.bluetooth.ble.BleHelper
import com.norvivex.flex.service.bluetooth.ble.PeltorButtonCallback
import com.norvivex.flex.service.bluetooth.ble.SeecodeButtonCallback
import com.norvivex.flex.service.bluetooth.ble.crosscall.CrosscallGattCallback
import com.norvivex.flex.service.bluetooth.ble.xcommand.XCommandGattCallback

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.di.AppComponentHolder
import app.audio2.PhoneControl
import app.call2.CallStateMachine
import app.call3.CallInMessage
import app.diagnostics.DeviceFeatures
import app.diff2.DefaultSchedulers
import app.diff2.SchedulerProvider
import app.ptt4.PttManager
import com.norvivex.flex.SettingsStore
import app.ui.support.registerReceiverWithPermission
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import java.util.concurrent.TimeUnit
import io.reactivex.disposables.CompositeDisposable

/**
 * No runtime permission checks are done before the Bluetooth calls below, so the lint warning is
 * suppressed for the whole class. schedulerProvider is used only for the delayed reconnect timers
 * in the receiver; the call-state subscriptions use Schedulers.io() directly.
 */
@SuppressLint("MissingPermission")
class BluetoothManager(
    private val context: Context,
    private val callSipManager: CallStateMachine,
    private val schedulerProvider: SchedulerProvider = DefaultSchedulers()
) : BluetoothInteractor, KoinComponent {

    companion object {
        /**
         * Used as a debounce window: the call state must stay unchanged this long before the
         * finished check runs and onCallFinish() can fire.
         */
        const val TIMEOUT_FINISH_CALL = 5000L
        /**
         * Delay before connectAudio() is retried after SCO drops while the ACL link to the stored
         * device is still up.
         */
        const val TIMEOUT_RECONNECT_SCO_MS = 5000L
        /**
         * Delay between the adapter reporting STATE_ON and connectAll() running.
         */
        const val TIMEOUT_RECONNECT_MS = 1000L
        const val IMTRADEX_AURELIS_QUANTUM_BT_PTT_1BDB = "Aurelis_Quantum_BT_PTT-1BDB"
        const val DEVICE_AINA = "APTT"
        const val DEVICE_TPL_REMOTE_SPEAKER = "MDR_"

        /** Hands [input] on to [function] (the mode-6 path of ForwardingPredicateConsumer). */
        fun <T> forwardEvent(function: (T) -> Any?, input: T) {
            function(input)
        }

        /** The filter result of [function] for [input] (the predicate path of listening.MappingFunction). */
        fun runFilterPredicate(function: (Any) -> Any, input: Any): Boolean = function(input) as Boolean
    }

    /**
     * HEADSET profile proxy handed over in onServiceConnected; disconnectAudio() closes it and
     * resets it to null, and notificationUpdate() reads its connected devices for the title.
     */
    private var audioProfile: BluetoothProfile? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Set in connectAudio() before the proxy is requested, so onServiceConnected can read it once
     * the proxy arrives asynchronously; cleared by disconnectAudio().
     */
    internal var bluetoothDeviceAudio: BluetoothDevice? = null
    /**
     * Set only when connectPtt() creates a service for a bonded, named device; used to match ACL
     * disconnect broadcasts and for the notification title.
     */
    private var bluetoothDevicePtt: BluetoothDevice? = null
    /**
     * Koin's inject() is lazy, but the preferences initializer below reads settings while the
     * object is being built, so Koin must be ready before this class is constructed.
     */
    private val settings: SettingsStore by inject()
    private val features: DeviceFeatures by inject()
    /**
     * clear() in stop() disposes the members but keeps the composite usable, so a later start()
     * can add new subscriptions to it.
     */
    private var disposer = CompositeDisposable()
    internal var pttConnection: SavoxPTTService? = null
    private val norvivexAudioManager: PhoneControl by lazy { AppComponentHolder.getModule(PhoneControl::class.java) }
    private val pttManager: PttManager by lazy { AppComponentHolder.getModule(PttManager::class.java) }

    private var notification = BluetoothNotification(context)
    private val bluetoothReceiver = BluetoothBroadcastReceiver()
    private var dkPttReceiver: BluetoothDKPTTReceiver? = null

    /**
     * Set only by BTDeviceAudioConnectionListener; switchToPhone() and notificationUpdate() both
     * read it.
     */
    internal var isAudioConnected = false
    /**
     * Requested speaker/audio routing; switchToPhone(enable) without force only acts when the
     * value passed equals this flag.
     */
    internal var isAudioRequested = true
    internal var isModeAuto = true
    /**
     * True only while onCallActive() has switched audio on for a call; onCallFinish() and an SCO
     * drop use it to decide whether they should undo that or end the call.
     */
    private var isCallControl = false
    private var isPttConnected = false
    internal var isStarted = false

    /**
     * Starts at DISABLED, and a BehaviorSubject replays its latest value, so every new subscriber
     * gets the current state at once; isAudioOn() reads the value directly.
     */
    private val bluetoothState = BehaviorSubject.createDefault(BluetoothInteractor.BtState.DISABLED)

    /**
     * Keyed by device address, which stops duplicate GATT clients; the listeners and
     * isGattDevice() search the values by device name instead.
     */
    private val gattConnections = HashMap<String, BluetoothGattData>()

    private val gattConnectionListener = BTDeviceGattConnectionListener()
    private val pttConnectionListener = BTDevicePttConnectionListener()
    private val audioConnectionListener = BTDeviceAudioConnectionListener()
    private val audioProfileListener = BTProfileListener()

    init {
        AutoTagLogger.debug { "init" }
    }

    /**
     * Read once at construction; when false, connectGatt() and disconnectGatt() do nothing.
     */
    private val isSupportLE = context.packageManager.hasSystemFeature(
        PackageManager.FEATURE_BLUETOOTH_LE
    )

    internal val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Evaluated during construction, after settings is declared, so the lazy injection above
     * resolves here.
     */
    private val preferences = settings.getPreferences(context)
    /**
     * Passed to setStreamType() on every routing change in switchToPhone().
     */
    internal var audioModeForBluetooth = AudioManager.MODE_IN_COMMUNICATION
    /**
     * Opens at most one GATT client per address, and only when BleHelper supplies a callback for
     * the device name; a null callback leaves the device out. autoConnect is true, so the stack
     * connects whenever the device comes into range. From API 23 on, TRANSPORT_LE is passed so
     * dual-mode devices are reached over LE rather than classic transport.
     */
    private fun addGattDevice(device: BluetoothDevice) {
        AutoTagLogger.debug { "addGattDevice" }
        if (!gattConnections.containsKey(device.address)) {
            val callback = BleHelper.getCallback(device.name, gattConnectionListener, features)

            if (callback != null) {
                AutoTagLogger.verbose { "addGattDevice found for: $device" }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    gattConnections[device.address] = BluetoothGattData(
                        device.name, device.connectGatt(context, true, callback, BluetoothDevice.TRANSPORT_LE)
                    )
                } else {
                    gattConnections[device.address] = BluetoothGattData(
                        device.name, device.connectGatt(context, true, callback)
                    )
                }
            }
        }
    }

    private fun callFinishByScoOff() {
        AutoTagLogger.debug { "callFinishByScoOff" }
        // Fires a CallInMessage on the machine and then finishes the session, in that order.
        callSipManager.machine.fire(CallInMessage())
        callSipManager.machine.finishSession()
    }

    /**
     * GATT runs first on purpose: connectAudio() checks isGattDevice() against gattConnections,
     * which only connectGatt() fills, so reversing the order would let a GATT-handled device also
     * get the HEADSET proxy.
     */
    internal fun connectAll() {
        AutoTagLogger.debug { "connectAll" }
        connectGatt()
        connectPtt()
        connectAudio()
    }

    private fun connectAudio() {
        AutoTagLogger.debug { "=>connectAudio bluetoothAdapter=$bluetoothAdapter isEnabled=${isEnabled()}" }

        // With the adapter off or missing, only the DISABLED state is published; no device fields
        // change.
        if (!isEnabled()) {
            bluetoothState.onNext(BluetoothInteractor.BtState.DISABLED)
            return
        }

        // A missing address or an invalid one (getRemoteDevice() returns null) ends here silently,
        // and the published state stays as it was.
        val address = preferences.getString("bt_device_uuid", null) ?: return
        val device = getRemoteDevice(address) ?: return

        // Unbonded devices and devices with blank names are skipped without a state change.
        // Otherwise the state goes to CONNECTING before any profile work starts.
        if (device.bondState == BluetoothDevice.BOND_BONDED &&
            !device.name.isNullOrBlank()) {
            bluetoothState.onNext(BluetoothInteractor.BtState.CONNECTING)
            bluetoothDeviceAudio = device
            AutoTagLogger.debug { "connectAudio for $device" }
            // The HEADSET proxy request answers asynchronously in
            // BTProfileListener.onServiceConnected, which reads bluetoothDeviceAudio as set just
            // above.
            if (!isGattDevice(device)) {
                bluetoothAdapter?.getProfileProxy(context, audioProfileListener, BluetoothProfile.HEADSET)
                AutoTagLogger.debug { "connectAudio with connectProfile for $device" }
            }
        }
    }

    private fun connectGatt() {
        AutoTagLogger.debug { "=>connectGatt isSupportLE=$isSupportLE devices=${bluetoothAdapter?.bondedDevices?.size ?: -1}" }

        if (!isSupportLE) return
        val adapter = bluetoothAdapter?.takeIf { it.isEnabled } ?: return

        // Both lookups read the same stored address; since one needs CLASSIC type and the other
        // DUAL, at most one of the two is non-null.
        val currentAnotherDevice =
            getRemoteDevice(preferences.getString("bt_device_uuid", null))
                ?.takeIf { it.type == BluetoothDevice.DEVICE_TYPE_CLASSIC }
        val currentAinaPtt =
            getRemoteDevice(preferences.getString("bt_device_uuid", null))
                ?.takeIf { it.type == BluetoothDevice.DEVICE_TYPE_DUAL }

        // Filter: LE and DUAL devices pass; CLASSIC devices pass only when one of the three GATT
        // callback allow-lists accepts the name; any other type, such as UNKNOWN, is skipped. For
        // example, a classic headset whose name no allow-list accepts returns at the inner check.
        adapter.bondedDevices.forEach {
            try {
                AutoTagLogger.debug { "connectGatt for paired $it" }
                if (it.type != BluetoothDevice.DEVICE_TYPE_LE &&
                    it.type != BluetoothDevice.DEVICE_TYPE_DUAL
                ) {
                    // Classic devices are only handled when a GATT callback supports them
                    if (it.type != BluetoothDevice.DEVICE_TYPE_CLASSIC ||
                        (!CrosscallGattCallback.isAllowed(it.name) &&
                            !XCommandGattCallback.isAllowed(it.name) &&
                            !PeltorButtonCallback.isAllowed(it.name))
                    ) {
                        return@forEach
                    }
                }
                // Skips an LE bond entry that shares its name with the stored classic audio
                // device, because currentAnotherDevice is always CLASSIC while `it` must be LE
                // here.
                if (currentAnotherDevice?.name == it.name &&
                    it.type == BluetoothDevice.DEVICE_TYPE_LE
                ) {
                    AutoTagLogger.debug { "connectGatt skip current for $it" }
                    return@forEach
                }
                // The stored device of DUAL type whose name starts with DEVICE_AINA is left to the
                // audio and PTT paths and gets no GATT client.
                if (currentAinaPtt?.name == it.name &&
                    it.type == BluetoothDevice.DEVICE_TYPE_DUAL &&
                    it.name.startsWith(DEVICE_AINA)
                ) {
                    AutoTagLogger.debug { "connectGatt skip Aina PTT pure BT for $it" }
                    return@forEach
                }

                addGattDevice(it)
            } catch (e: Exception) {
                AutoTagLogger.error { "connectGatt $e for $it" }
            }
        }
    }

    private fun connectPtt() {
        AutoTagLogger.debug {
            "=>connectPtt bluetoothAdapter=$bluetoothAdapter isEnabled=${isEnabled()}"
        }

        if (!isEnabled()) return

        // Connecting or connected counts as connected; any other state, or no service, lets a
        // new service be created.
        if (pttConnection?.getState() == SavoxPTTService.STATE_CONNECTING ||
            pttConnection?.getState() == SavoxPTTService.STATE_CONNECTED) {
            AutoTagLogger.debug {
                "<=connectPtt already connected, state=${pttConnection?.getState()}"
            }
            return
        }
        AutoTagLogger.debug { "connectPtt: " }

        // Same stored address as connectAudio(); a missing or invalid one ends the PTT attempt
        // silently.
        val address = preferences.getString("bt_device_uuid", null) ?: return
        val device = getRemoteDevice(address) ?: return

        if (device.bondState == BluetoothDevice.BOND_BONDED &&
            !device.name.isNullOrBlank()) {
            bluetoothDevicePtt = device
            val deviceName = device.name ?: ""
            // The service is created and assigned before the type check below, so a return there
            // still leaves a new, unconnected service that disconnectPtt() will stop.
            pttConnection = SavoxPTTService(context, pttConnectionListener)
            AutoTagLogger.verbose {
                "connectPtt pttService bt $device:$pttConnection"
            }
            // Goes on when the device is not LE, or is LE with a name starting with
            // DEVICE_TPL_REMOTE_SPEAKER; any other LE device returns here.
            if (!((device.type == BluetoothDevice.DEVICE_TYPE_LE &&
                    device.name.startsWith(
                        DEVICE_TPL_REMOTE_SPEAKER
                    ))
                        || device.type != BluetoothDevice.DEVICE_TYPE_LE)) {
                return
            }

            // Names accepted by the two button-callback allow-lists are handled over GATT instead,
            // so they are never connected as PTT even when the service accepts the device.
            if (pttConnection?.isCanConnect(device) == true &&
                !SeecodeButtonCallback.isAllowed(deviceName) &&
                !PeltorButtonCallback.isAllowed(deviceName)) {
                pttConnection?.connect(device)
            }
        }
    }

    /**
     * Runs audio, then PTT, then GATT, and calls notificationUpdate() last so the title and state
     * reflect the cleared links.
     */
    private fun disconnectAll() {
        AutoTagLogger.debug { "disconnectAll " }
        disconnectAudio()
        disconnectPtt()
        disconnectGatt()
        notificationUpdate()
    }

    private fun disconnectAudio() {
        // The proxy is closed even when audio never connected, because onServiceConnected stores
        // it whenever it arrives.
        audioProfile?.let { bp ->
            bluetoothAdapter?.closeProfileProxy(BluetoothProfile.HEADSET, bp)
        }
        audioProfile = null
        // The listener only fires when audio was marked connected; it resets the flag, forces
        // phone routing and refreshes the notification. The device name is read before the field
        // is cleared below.
        if (isAudioConnected) {
            audioConnectionListener.onBTDisconnected(bluetoothDeviceAudio?.name ?: "")
        }
        bluetoothDeviceAudio = null
    }

    private fun disconnectGatt() {
        if (!isSupportLE) return

        // isConnected is reset directly, with no listener callback; close() after disconnect()
        // releases each client, and clear() lets the next connectGatt() add them again.
        for (data in gattConnections.values) {
            data.isConnected = false
            data.gatt.disconnect()
            data.gatt.close()
        }
        gattConnections.clear()
    }

    private fun disconnectPtt() {
        // The flag check runs after the service is gone; when PTT was marked connected, the
        // listener clears the flag, refreshes the notification and releases the PTT request.
        pttConnection?.stop()
        pttConnection = null
        if (isPttConnected()) {
            pttConnectionListener.onBTDisconnected(bluetoothDevicePtt?.name ?: "")
        }
        bluetoothDevicePtt = null
    }

    private fun getRemoteDevice(address: String?): BluetoothDevice? {
        // Null or blank addresses give null. The platform's getRemoteDevice() throws
        // IllegalArgumentException for a malformed address, which is turned into null here; a
        // missing adapter also gives null.
        return if (address.isNullOrBlank()) {
            null
        } else {
            try {
                bluetoothAdapter?.getRemoteDevice(address)
            } catch (e: IllegalArgumentException) {
                AutoTagLogger.debug { "BT device not valid $address: $e" }
                null
            }
        }
    }

    private fun isDeviceConnected(device: BluetoothDevice): Boolean {
        // Looks up a public method named isConnected by reflection and invokes it; getMethod
        // throws when no such method exists.
        return device.javaClass.getMethod("isConnected").apply {
            isAccessible = true
        }.invoke(device) as Boolean
    }

    private fun isGattDevice(device: BluetoothDevice): Boolean {
        AutoTagLogger.debug { "isGattDevice for $device" }
        // Matches by name but excludes names with the DEVICE_AINA prefix and names accepted by the
        // three allow-lists, so those devices still get the HEADSET proxy and the SCO reconnect
        // handling. For example, a GATT entry named like an allow-listed device makes this false
        // even for a device with the same name.
        return gattConnections.values
            .firstOrNull {
                it.deviceName == device.name &&
                        !it.deviceName.startsWith(DEVICE_AINA) &&
                        !PeltorButtonCallback.isAllowed(it.deviceName) &&
                        !CrosscallGattCallback.isAllowed(it.deviceName) &&
                        !XCommandGattCallback.isAllowed(it.deviceName)
            } != null
    }

    internal fun notificationUpdate() {
        // When the adapter is off or the manager is not started, the notification is stopped and
        // DISABLED is published, whatever the other flags say.
        if (!isEnabled() || !isStarted) {
            notification.stop()
            bluetoothState.onNext(BluetoothInteractor.BtState.DISABLED)
            return
        }

        // Worked example: audio connected with the proxy listing A and B, PTT device P connected,
        // GATT device G connected gives audio label + "A, B" + ", " + PTT label + "P" + ", " +
        // GATT label + "G". Several GATT names are joined with no separator.
        var title = ""
        var separator = ""

        val audioDevice = bluetoothDeviceAudio
        if (audioDevice != null && isAudioConnected) {
            title += context.resources.getString(R.string.bluetooh_audio)
            var added = false
            // The safe cast gives null when no proxy is stored or it is not a headset; the title
            // then falls back to the stored device name.
            val profile = audioProfile as? BluetoothHeadset
            if (profile != null) {
                val profileDevices = profile.connectedDevices
                if (profileDevices.isNotEmpty()) {
                    for (profileDevice in profile.connectedDevices) {
                        title += separator + profileDevice.name
                        separator = ", "
                    }
                    added = true
                }
            }
            if (!added) {
                title += audioDevice.name
                separator = ", "
            }
        }

        val pttDevice = bluetoothDevicePtt
        if (pttDevice != null) {
            if (isPttConnected()) {
                title += separator + context.resources.getString(R.string.bluetooh_ptt)
                title += pttDevice.name
                separator = ", "
            }
        }

        if (gattConnections.values.any { it.isConnected }) {
            title += separator + context.resources.getString(R.string.bluetooh_gatt)
            for (device in gattConnections.values) {
                if (device.isConnected) {
                    title += device.deviceName
                }
            }
        }

        AutoTagLogger.debug { "notificationUpdate: for $title" }
        // An empty title stops the notification; otherwise the title is handed to deviceName.
        if (title.isEmpty()) {
            notification.stop()
        } else {
            notification.deviceName = title
        }
        // SCO routing wins over everything else. Without SCO, the state is DISABLED whenever audio
        // is not connected, even with PTT or GATT links up.
        if (isSCOConnected()) {
            bluetoothState.onNext(BluetoothInteractor.BtState.AUDIO)
        } else if (!isAudioConnected) {
            bluetoothState.onNext(BluetoothInteractor.BtState.DISABLED)
        } else {
            bluetoothState.onNext(BluetoothInteractor.BtState.CONNECTED)
        }
    }

    private fun onCallActive() {
        // Runs on every non-finished call-state emission. It acts only in manual mode with audio
        // off; after the first call, switchAudioOn() has set isAudioRequested to true, so later
        // emissions do nothing.
        AutoTagLogger.debug { "onCallActive" }
        if (!isModeAuto && !isAudioRequested) {
            isCallControl = true
            switchAudioOn()
        }
    }

    private fun onCallFinish() {
        // Undoes only what onCallActive() changed: switchAudioOff() leaves manual mode with audio
        // off, which is the state before the call.
        AutoTagLogger.debug { "onCallFinish" }
        if (isCallControl) {
            isCallControl = false
            switchAudioOff()
        }
    }

    private fun switchToPhone(enableSpeaker: Boolean, force: Boolean = false) {
        AutoTagLogger.debug { "switchToPhone $enableSpeaker force: $force" }
        // Trace: switchAudioOn/Off pass isAudioRequested itself, so they always apply. On audio
        // connect, force is true but isAudioConnected is already true, so routing applies only
        // when isAudioRequested is true. On audio disconnect, isAudioConnected is false, so
        // setHandsFree(false) always applies.
        if ( (force && !isAudioConnected) || isAudioRequested == enableSpeaker) {
            if (isEnabled()) {
                // CONNECTING or DISABLED is only provisional; the next notificationUpdate()
                // replaces it.
                bluetoothState.onNext(BluetoothInteractor.BtState.CONNECTING)
            } else {
                bluetoothState.onNext(BluetoothInteractor.BtState.DISABLED)
            }
            norvivexAudioManager.setStreamType(audioModeForBluetooth)
            norvivexAudioManager.setHandsFree(enableSpeaker)
        }
    }

    // External API

    override fun currentState(): Observable<BluetoothInteractor.BtState> {
        // Returns the subject itself, so each subscriber gets the latest state on subscribe and
        // all later changes.
        return bluetoothState
    }

    override fun isAudioOn(): Boolean {
        // Reads the subject's latest value, so it is true only if the last notificationUpdate()
        // saw SCO on.
        return bluetoothState.value == BluetoothInteractor.BtState.AUDIO
    }

    override fun isEnabled(): Boolean {
        return bluetoothAdapter?.isEnabled ?: false
    }

    /**
     * @return true if any GATT connection exists
     */
    override fun isGattConnected() = gattConnections.isNotEmpty()

    override fun isPttConnected(): Boolean {
        // Backed by a flag that only the PTT listener sets through setPttConnected(), not by
        // querying the service.
        return isPttConnected
    }

    fun setPttConnected(isPttConnected: Boolean) {
        this.isPttConnected = isPttConnected
    }

    override fun reconnectBtInCom() {
        // A full restart: the old service is stopped and connectPtt() builds a new one, because
        // the stopped service is no longer connecting or connected.
        AutoTagLogger.debug { "=>reconnectBtInCom $bluetoothDevicePtt" }
        disconnectPtt()
        connectPtt()
    }

    override fun reconnectBtSco() {
        AutoTagLogger.debug { "=>reconnectBtSco $bluetoothDeviceAudio" }
        // Does not touch the link itself; it reapplies routing through switchToPhone(true), which
        // only acts while isAudioRequested is true.
        bluetoothDeviceAudio?.let {
            switchToPhone(true)
        }
    }

    @Synchronized
    override fun start() {
        // The adapter is assigned before connectAll() because every connect helper reads
        // bluetoothAdapter and gives up while it is null.
        AutoTagLogger.debug { "start" }
        isStarted = true
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        connectAll()

        val bluetoothFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        bluetoothFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        bluetoothFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        // The high priority asks for these broadcasts ahead of other receivers.
        bluetoothFilter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY

        val applicationContext = context.applicationContext
        applicationContext.registerReceiverWithPermission(
            bluetoothReceiver,
            bluetoothFilter,
            Manifest.permission.BLUETOOTH
        )

        // The DellKing PTT mic reports its keys as vendor headset events (+XEVENT, sent under the
        // Plantronics company id); its receiver presses PTT, SOS and channel keys on the features.
        val dkPttFilter = IntentFilter(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT)
        dkPttFilter.addCategory(BluetoothHeadset.VENDOR_SPECIFIC_HEADSET_EVENT_COMPANY_ID_CATEGORY + "." + BluetoothAssignedNumbers.PLANTRONICS)
        dkPttFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        dkPttFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        dkPttReceiver = BluetoothDKPTTReceiver(features).also {
            applicationContext.registerReceiverWithPermission(it, dkPttFilter, Manifest.permission.BLUETOOTH)
        }
        // Static flag that stop() resets to false.
        BluetoothDKPTTReceiver.isRegistered = true

        // Every call-state emission while the machine is not finished calls onCallActive(); errors
        // go to SilentCrashHandler.
        disposer.add(
            callSipManager.machine.currentStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .filter { !callSipManager.machine.isFinished() }
                .subscribe(
                    { onCallActive() },
                    {
                        SilentCrashHandler(it)
                    }
                )
        )

        // The debounce passes an emission only after 5000 ms without a newer one. For example, a
        // finished state at t=0 with nothing after gives onCallFinish() at t=5000; a new state at
        // t=3000 restarts the wait.
        disposer.add(
            callSipManager.machine.currentStateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .debounce(TIMEOUT_FINISH_CALL, TimeUnit.MILLISECONDS)
                .filter { callSipManager.machine.isFinished() }
                .subscribe(
                    { onCallFinish() },
                    {
                        SilentCrashHandler(it)
                    }
                )
        )
    }

    override fun stop() {
        // Guard so a second stop() or a stop() without start() does nothing.
        if (!isStarted) return
        isStarted = false
        // Each unregister has its own try, so a failure on the first one (the platform throws
        // IllegalArgumentException for a receiver that is not registered) does not skip the
        // second.
        try {
            context.applicationContext.unregisterReceiver(bluetoothReceiver)
        } catch (e: Exception) {
            SilentCrashHandler(e)
        }
        dkPttReceiver?.let {
            try {
                context.applicationContext.unregisterReceiver(it)
            } catch (e: Exception) {
                SilentCrashHandler(e)
            }
        }
        dkPttReceiver = null
        BluetoothDKPTTReceiver.isRegistered = false
        // Cancels the call-state subscriptions and any pending delayed reconnect before the links
        // are torn down.
        disposer.clear()
        // isStarted is already false, so the notificationUpdate() inside disconnectAll() stops the
        // notification.
        disconnectAll()
        bluetoothState.onNext(BluetoothInteractor.BtState.DISABLED)
        AutoTagLogger.debug { "stop" }
    }

    override fun switchAudioOff() {
        // Leaves auto mode; switchToPhone(false) always applies because the argument equals the
        // flag just set.
        isModeAuto = false
        isAudioRequested = false
        switchToPhone(isAudioRequested)
    }

    override fun switchAudioOn() {
        isModeAuto = false
        isAudioRequested = true
        switchToPhone(isAudioRequested)
    }

    override fun switchModeAuto() {
        // With isAudioRequested set to true, the reconnectBtSco() call reapplies audio routing
        // whenever an audio device is stored.
        isModeAuto = true
        isAudioRequested = true
        reconnectBtSco()
    }

    // Internal types

    internal inner class BTDeviceGattConnectionListener : IBTDeviceConnectionListener {
        /**
         * Uses the first entry with a matching name; an unknown name changes nothing in the map,
         * but the notification is still refreshed.
         */
        override fun onBTConnected(name: String?) {

            AutoTagLogger.debug { "onBTConnected Gatt $name" }
            val data = gattConnections.values.firstOrNull { it.deviceName == name }
            data?.isConnected = true
            notificationUpdate()
        }

        override fun onBTDisconnected(name: String?) {
            AutoTagLogger.debug { "onBTDisconnected Gatt $name" }
            val data = gattConnections.values.firstOrNull { it.deviceName == name }
            data?.isConnected = false

            notificationUpdate()
        }
    }

    private inner class BTDevicePttConnectionListener : IBTDeviceConnectionListener {
        override fun onBTConnected(name: String?) {
            AutoTagLogger.debug { "onBTConnected Ptt $name" }
            setPttConnected(true)
            notificationUpdate()
        }

        override fun onBTDisconnected(name: String?) {
            AutoTagLogger.debug { "onBTDisconnected Ptt $name" }
            setPttConnected(false)
            notificationUpdate()

            // The PTT request is released after the notification refresh, so a device that drops
            // mid-press does not leave PTT held.
            pttManager.setPttRequested(false, 1)
        }
    }

    private inner class BTDeviceAudioConnectionListener : IBTDeviceConnectionListener {
        override fun onBTConnected(name: String?) {
            AutoTagLogger.debug { "onBTConnected Audio $name" }

            // The flag is set before switchToPhone() because that method's force check reads it.
            isAudioConnected = true
            switchToPhone(true, true)

            notificationUpdate()
        }

        override fun onBTDisconnected(name: String?) {
            AutoTagLogger.debug { "onBTDisconnected Audio $name" }

            // With the flag cleared first, the forced switchToPhone(false, true) always applies
            // and routing returns to the phone.
            isAudioConnected = false
            switchToPhone(false, true)

            notificationUpdate()
        }
    }

    internal inner class BTProfileListener : BluetoothProfile.ServiceListener {

        override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
            AutoTagLogger.debug { "onServiceConnected profile=$profile" }
            val device = bluetoothDeviceAudio
            // The proxy is stored even when no audio device is set, so disconnectAudio() can still
            // close it.
            audioProfile = proxy
            if (device != null) {
                if (profile == BluetoothProfile.HEADSET) {
                    val bluetoothHeadset = proxy as BluetoothHeadset
                    val devices = bluetoothHeadset.connectedDevices
                    // Every other connected headset is disconnected through a reflected disconnect
                    // method, keeping the stored device as the only headset; failures are only
                    // logged.
                    for (connected in devices) {
                        if (connected != bluetoothDeviceAudio) {
                            // Disconnect other connected headsets
                            try {
                                val disconnectMethod = bluetoothHeadset.javaClass.getMethod(
                                    "disconnect",
                                    device.javaClass
                                )
                                disconnectMethod.isAccessible = true
                                val result = disconnectMethod.invoke(proxy, connected) as Boolean
                                AutoTagLogger.debug {
                                    "onServiceConnected: disconnect headset $connected result: $result"
                                }
                            } catch (e: Exception) {
                                AutoTagLogger.debug {
                                    "onServiceConnected: error disconnect headset $connected error: $e"
                                }
                            }
                        }
                    }

                    val state = bluetoothHeadset.getConnectionState(device)
                    // BluetoothAdapter.STATE_CONNECTED has the same value as
                    // BluetoothProfile.STATE_CONNECTED, so this matches getConnectionState(). A
                    // connect is requested by reflection only when the device is not already
                    // connected.
                    if (state != BluetoothAdapter.STATE_CONNECTED) {
                        try {
                            val connectMethod = bluetoothHeadset.javaClass.getMethod("connect", device.javaClass)
                            connectMethod.isAccessible = true
                            val result = connectMethod.invoke(proxy, device) as Boolean
                            AutoTagLogger.debug { "onServiceConnected: connect headset result: $result" }
                        } catch (e: Exception) {
                            SilentCrashHandler(e)
                        }
                    }
                    // Audio is marked connected right after the connect request, without waiting
                    // for the connection state to change.
                    audioConnectionListener.onBTConnected(device.name)
                }
            }
        }

        override fun onServiceDisconnected(profileId: Int) {
            AutoTagLogger.debug { "onServiceDisconnected profileId=$profileId" }
            val device = bluetoothDeviceAudio
            if (device != null) {
                // Only the HEADSET profile is handled here, and only while an audio device is set;
                // the listener then resets the audio flag and forces phone routing.
                if (profileId == BluetoothProfile.HEADSET) {
                    audioConnectionListener.onBTDisconnected(device.name)
                }
            }
        }
    }

    private inner class BluetoothBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: return

            AutoTagLogger.debug { "onReceive intent=$intent" }
            if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                AutoTagLogger.debug { "onReceive adapter state=$state" }
                when (state) {
                    BluetoothAdapter.STATE_ON -> {
                        // connectAll() runs on the main thread 1000 ms after STATE_ON; the
                        // disposable lives in disposer, so stop() cancels a pending run.
                        disposer.add(
                            Observable.just(true)
                                .delay(TIMEOUT_RECONNECT_MS, TimeUnit.MILLISECONDS)
                                .subscribeOn(schedulerProvider.io2())
                                .observeOn(schedulerProvider.mainThread())
                                .subscribe(
                                    {
                                        AutoTagLogger.debug {
                                            "onReceive onBluetoothOn, start connect BT"
                                        }
                                        connectAll()
                                    },
                                    {
                                        SilentCrashHandler(it)
                                    }
                                )
                        )
                    }

                    BluetoothAdapter.STATE_TURNING_OFF -> {
                        // Links are torn down at TURNING_OFF, while the adapter can still close
                        // them, rather than at STATE_OFF.
                        disconnectAll()
                    }
                }
            } else if (action == AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED) {
                // Both extras default to -1 when missing, which matches none of the SCO states
                // checked below.
                val previousState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -1)
                val currentState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
                AutoTagLogger.debug {
                    "onReceive AudioManager ACTION_SCO_AUDIO_STATE_UPDATED $previousState:$currentState"
                }
                when (currentState) {
                    AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                        AutoTagLogger.debug {
                            "onReceive AudioManager SCO_AUDIO_STATE_CONNECTED ${bluetoothDeviceAudio?.name}"
                        }
                        notificationUpdate()
                    }

                    AudioManager.SCO_AUDIO_STATE_DISCONNECTED,
                    AudioManager.SCO_AUDIO_STATE_ERROR -> {
                        AutoTagLogger.debug {
                            "onReceive AudioManager SCO_AUDIO_STATE_$currentState ${bluetoothDeviceAudio?.name}"
                        }
                        // SCO dropping from CONNECTED during a call that onCallActive() took over
                        // ends the call. Otherwise, for the stored non-GATT device below API 34, a
                        // still-connected link retries connectAudio() after 5000 ms, and a lost
                        // link with DISCONNECTED (not ERROR) drops the audio state.
                        if (previousState == AudioManager.SCO_AUDIO_STATE_CONNECTED && isCallControl) {
                            callFinishByScoOff()
                        } else {
                            preferences.getString(
                                "bt_device_uuid",
                                null
                            ) ?.let {  uuid ->
                                getRemoteDevice(uuid)
                                    ?.takeIf { !isGattDevice(it) }
                                    ?.takeIf { Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE }
                                    ?.let { audioDevice ->
                                        if (isDeviceConnected(audioDevice)) {
                                            disposer.add(
                                                Observable.just(true)
                                                    .delay(
                                                        TIMEOUT_RECONNECT_SCO_MS,
                                                        TimeUnit.MILLISECONDS
                                                    )
                                                    .subscribeOn(schedulerProvider.io2())
                                                    .observeOn(schedulerProvider.mainThread())
                                                    .subscribe(
                                                        {
                                                            AutoTagLogger.verbose {
                                                                "onReceive reconnect audio to $bluetoothDeviceAudio"
                                                            }
                                                            connectAudio()
                                                        },
                                                        {
                                                            SilentCrashHandler(it)
                                                        }
                                                    )
                                            )
                                        } else if ( currentState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                                            disconnectAudio()
                                        }
                                    }
                            }
                        }
                    }
                }
            } else if (action == BluetoothDevice.ACTION_ACL_CONNECTED ||
                action == BluetoothAdapter.ACTION_DISCOVERY_FINISHED
            ) {
                // A full reconnect runs only when no SCO audio is on, so an active audio path is
                // not torn down by another device's ACL connection.
                if (isStarted && !isSCOConnected()) {
                    disconnectAll()
                    connectAll()
                }
            } else if (action == BluetoothDevice.ACTION_ACL_DISCONNECTED ||
                action == BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED
            ) {
                val device = intent.extras?.get(BluetoothDevice.EXTRA_DEVICE) as? BluetoothDevice
                // Only the link that matches the disconnecting device is dropped; other devices
                // keep their connections.
                if (device != null &&
                    isStarted
                ) {
                    if (device == bluetoothDevicePtt) {
                        disconnectPtt()
                    }
                    if (device == bluetoothDeviceAudio) {
                        disconnectAudio()
                    }
                }
            } else if (action == BluetoothDevice.ACTION_BOND_STATE_CHANGED) {
                // A missing extra reads as 0, which is not BOND_BONDED. A newly bonded device
                // triggers a full cycle so connectGatt() sees the new bond list.
                val state = intent.extras?.getInt(BluetoothDevice.EXTRA_BOND_STATE, 0) ?: 0
                if (state == BluetoothDevice.BOND_BONDED) {
                    disconnectAll()
                    connectAll()
                }
            }
        }
    }

    /**
     * isConnected is mutable and set by the GATT listener; the data-class equality includes the
     * gatt handle.
     */
    internal data class BluetoothGattData(
        val deviceName: String,
        val gatt: BluetoothGatt,
        var isConnected: Boolean = false
    )

    fun isSCOConnected(): Boolean {
        /**
         * Reads AudioManager.isBluetoothScoOn directly; it is used for the AUDIO state and to hold
         * off reconnects while SCO is on.
         */
        return audioManager.isBluetoothScoOn
    }
}
