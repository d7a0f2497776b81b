/*
 * Keeps a Bluetooth RFCOMM link to a push-to-talk accessory and turns the text or byte frames it
 * sends into PTT, emergency, second-button and channel actions on DeviceFeatures. connect() tears
 * down earlier threads and the old socket and starts ConnectThread, which opens the socket and
 * then calls connected(). connected() starts ConnectedThread, which reads frames and hands each
 * one to parseBytes. The socket, both thread references and mState are shared between these
 * threads, and the @Synchronized methods change them under the service's monitor. setState reports
 * changes to the listener through mHandler and registers or unregisters UserObserver. The second
 * button's settings are read at construction and read again whenever those preferences change.
 */
package com.norvivex.flex.service.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.call.BrideVelFeature
import app.channel.DownloadTask
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.diagnostics.DeviceFeatures
import app.emergency2.StatusConnectionKeyMapper
import app.emergency2.StatusFirstConnection
import app.emergency3.EmergencyFeature
import app.model2.Channel2
import app.model2.UserEntry
import app.provider.UserListener
import app.provider.UserManager
import app.usb.HardwareEvent
import app.usb.KeyEventHandler
import app.usb.PttDownEventHandler
import connection.ConnectionApi
import history.HistoryFeature
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.UUID
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import com.norvivex.flex.SettingsStore
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class SavoxPTTService(context: Context, private val mListener: IBTDeviceConnectionListener) : SharedPreferences.OnSharedPreferenceChangeListener, KoinComponent {

    /**
     * Set by connect from the device name, and null until the first connect. modelIs compares
     * against it, and the listener callbacks report it.
     */
    var mDeviceName: String? = null
    /**
     * Created in ConnectThread's constructor, read by ConnectedThread's constructor, and closed
     * and cleared by connect and stop.
     */
    private var mmSocket: BluetoothSocket? = null

    private val mAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    private val features: DeviceFeatures = get()

    private val brideVelFeature by lazy { FeatureHelper2(BrideVelFeature::class.java) }
    private val historyListFeature by lazy { FeatureHelper2(HistoryFeature::class.java) }
    private val userObserver = UserObserver()
    private val userManager: UserManager by lazy { AppComponentHolder.getModule(UserManager::class.java) }
    private val channelManager: DownloadTask by lazy { AppComponentHolder.getModule(DownloadTask::class.java) }
    private val settings: SettingsStore by inject()
    /**
     * Created with no arguments, so it posts to the looper of the thread that constructs the
     * service. Listener callbacks and second-button actions run there.
     */
    private val mHandler: Handler = Handler()

    /**
     * The channel that was current before a second-PTT press switched away from it. The next
     * first-PTT frame passes it to setMaxRetries and then clears it.
     */
    private var ptt1Channel: Channel2? = null

    /**
     * Found by name the first time it is needed and cached afterwards. applyPtt2Settings resets it
     * so that a changed group name is looked up again.
     */
    private var ptt2Channel: Channel2? = null
    private var ptt2ChannelName: String? = null
    private var ptt2Action: String? = null
    /**
     * Second-button down and up events go through this handler together with the action block
     * built in parseBytes.
     */
    private val ptt2Handler: KeyEventHandler = PttDownEventHandler(features)
    /**
     * Subscription from the "keep_alive" action, disposed and cleared by stop.
     */
    private var dispose: Disposable? = null

    init {
        val preferences = settings.getPreferences(context)
        preferences.registerOnSharedPreferenceChangeListener(this)
        applyPtt2Settings(preferences)
    }

    /**
     * Defaults are "respond_call" for the action and "" for the group. Clearing ptt2Channel makes
     * the next "second_ptt" press look the channel up again by the new name.
     */
    private fun applyPtt2Settings(preferences: SharedPreferences) {
        this.ptt2Action = preferences.getString("ptt2_option", "respond_call")
        this.ptt2ChannelName = preferences.getString("ptt2_group", "")
        this.ptt2Channel = null
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // Only these two keys cause a reload. Any other preference change is ignored.
        if (preferences != null && ("ptt2_option" == key || "ptt2_group" == key)) {
            applyPtt2Settings(preferences)
        }
    }

    /**
     * The constructor builds the socket on the caller's thread, which is inside synchronized
     * connect(). run() then makes the blocking connect on this thread.
     */
    @SuppressLint("MissingPermission")
    inner class ConnectThread(private val mmDevice: BluetoothDevice) : Thread() {

        /**
         * Used only to build the thread name.
         */
        private val mSocketType: String = "Secure"

        init {
            // uuids is nullable, and nothing is logged when the device has no UUIDs.
            mmDevice.uuids?.forEach {
                Logger2.debug(TAG, "uuids=${it.uuid}")
            }
            var tmp: BluetoothSocket? = null
            try {
                // Uses the same UUID that isCanConnect looks for.
                tmp = mmDevice.createRfcommSocketToServiceRecord(MY_UUID_INSECURE)
            } catch (e: IOException) {
                Logger2.warn(TAG, e.toString())
            }

            // If creation threw, mmSocket becomes null. run() then skips connect through the safe
            // call and reaches connected(), which sees the null socket and sets STATE_NONE.
            mmSocket = tmp
        }

        override fun run() {
            name = "BTConnectThread$mSocketType"

            // Discovery is cancelled first because an active discovery slows down an RFCOMM
            // connect.
            mAdapter.cancelDiscovery()

            // Make a connection to the BluetoothSocket
            try {
                // This is a blocking call and will only return on a successful connection or an exception
                mmSocket?.connect()
                // Waits after connecting before reading starts; an interrupt during this wait ends
                // the thread without starting a reader.
                Thread.sleep(2000)
            } catch (e: InterruptedException) {
                Logger2.info(TAG, "Connect interrupted")
                return
            } catch (e: IOException) {
                // On failure the socket is closed and connectionFailed sets STATE_NONE.
                // mConnectThread keeps this thread's reference until the next start, connect or
                // stop.
                Logger2.warn(TAG, "Connect failed 3451$e")
                try {

                    mmSocket?.close()
                } catch (e2: IOException) {
                    Logger2.warn(TAG, "Connect failed2$e")
                }catch (e2: InterruptedException) {
                    e2.printStackTrace()
                    Logger2.warn(TAG, "Connect Interrupt1")
                }


                connectionFailed()
                return
            }

            // Reset the ConnectThread because we're done
            synchronized(this@SavoxPTTService) {
                mConnectThread = null
            }

            // Start the connected thread
            connected(mmDevice)
        }

        /**
         * Has no body. When stop calls it, the socket close that follows in stop is what makes a
         * blocked connect() throw IOException.
         */
        fun cancel() {
        }

    }

    /**
     * Interrupts both threads and drops the references. Unlike stop, it leaves mmSocket and the
     * keep-alive subscription untouched.
     */
    @Synchronized
    fun start() {
        AutoTagLogger.debug { "start" }

        // Cancel any thread attempting to make a connection
        if (mConnectThread != null) {
            mConnectThread!!.interrupt()
            mConnectThread = null
        }

        // Cancel any thread currently running a connection
        if (mConnectedThread != null) {
            mConnectedThread!!.interrupt()
            mConnectedThread = null
        }

        setState(STATE_NONE)
    }

    @SuppressLint("MissingPermission")
    @Synchronized
    fun connect(device: BluetoothDevice) {
        AutoTagLogger.debug { "connect device=${device.name}" }
       // Stored before teardown, so later modelIs checks and callbacks name the new device.
       mDeviceName=device.name


        if (mConnectThread != null) {
            mConnectThread!!.interrupt()
            mConnectThread = null
        }

        if (mConnectedThread != null) {
            mConnectedThread!!.interrupt()
            mConnectedThread = null
        }
        // Closing the old socket ends any blocking connect or read on it. The two-second sleep
        // runs while this method holds the monitor, so every other synchronized call waits for it.
        try {
            if (mmSocket != null) {
                mmSocket!!.close()
            }
            Thread.sleep(2000)
        } catch (e: IOException) {
            Logger2.warn(TAG, "IOException e$e")
        }catch (e: InterruptedException) {
                    e.printStackTrace()
        }

        mmSocket = null

        // Constructing the thread creates the new socket right here. Only the connect itself runs
        // on the new thread.
        mConnectThread = ConnectThread(device)
        mConnectThread!!.start()
        // connect() holds the monitor until it returns, so ConnectThread's synchronized block and
        // connected() cannot run first. STATE_CONNECTING is therefore set before STATE_CONNECTED.
        setState(STATE_CONNECTING)
    }


    /**
     * Reads frames from the socket captured at construction until a read throws.
     */
    inner class ConnectedThread : Thread() {

        /**
         * Null if mmSocket was null or getInputStream threw. In that case the loop spins without
         * reading.
         */
        private val mmInStream: InputStream?
        var disposable: Disposable? = null
        init {
            var tmpIn: InputStream? = null
            try {
                tmpIn = mmSocket?.inputStream
            } catch (e: IOException) {
                Logger2.warn(TAG, " tmpIn = socket.getInputStream();$e")
            }

            mmInStream = tmpIn
        }

        override fun run() {
            name = "BTConnectedThread"
            // Each read delivers up to 1024 bytes and is parsed as one frame. Two frames arriving
            // in one read, or one frame split across reads, are not separated.
            val buffer = ByteArray(1024)
            var bytes: Int = 0
            try {
                // The loop has no exit condition. It ends when read throws, for example after stop
                // or connect closes the socket.
                while (true) {
                    if (mmInStream != null) {
                        bytes = mmInStream.read(buffer)
                        val emergencyHelper = FeatureHelper2(EmergencyFeature::class.java)
                        // first(false) emits the first online value, or false if the stream
                        // completes empty. map discards that value, so it only decides when the
                        // frame copy gets parsed.
                        emergencyHelper.useFeature { emergencyFeature ->
                                disposable = emergencyFeature.observeOnline().first(false)
                                    .map {
                                       return@map buffer.copyOf(bytes)
                                    }
                                    .subscribe(
                                        { parseBytes(it) },
                                        { SilentCrashHandler(it) }
                                    )
                            }
                        // Without the emergency feature, the frame is parsed directly on this
                        // reader thread.
                        emergencyHelper.whenDisabled {
                                parseBytes(buffer.copyOf(bytes))
                            }

                    }
                }
            } catch (e: IOException) {
                Logger2.info(TAG, "" + e)
                // A failed read reports the link as lost, which sets STATE_NONE and notifies the
                // listener.
                connectionLost()
            } catch (e: InterruptedException) {
                Logger2.info(TAG, "" + e)
            }

        }

        /**
         * Disposes only the pending subscription. The stream ends when stop closes the socket
         * right after this call.
         */
        fun cancel() {
            disposable?.dispose()
        }

    }

    @SuppressLint("MissingPermission")
    fun isCanConnect(device: BluetoothDevice): Boolean {
        val uuids = device.uuids
        if(uuids!=null) {
            for (id in uuids) {
                if (id.uuid==MY_UUID_INSECURE) {
                    return true
                }
            }
            return false
        }
        return false
    }

    private fun connectionFailed() {
        Logger2.warn(TAG, "connectionFailed")

        setState(STATE_NONE)
    }

    /**
     * Has the same effect as connectionFailed and differs only in the log text.
     */
    private fun connectionLost() {
        Logger2.warn(TAG, "connectionLost")

        setState(STATE_NONE)
    }

    @Synchronized
    fun stop() {
        AutoTagLogger.debug { "stop" }

        if (mConnectThread != null) {
            mConnectThread!!.cancel()
            mConnectThread = null
        }

        if (mConnectedThread != null) {
            mConnectedThread?.cancel()
            mConnectedThread = null
        }
        try {
            if(mmSocket!=null)
                mmSocket!!.close()
        } catch (e: IOException) {
            Logger2.warn(TAG, "IOException e$e")
        }catch (e:InterruptedException){
            e.printStackTrace()
        }

        mmSocket = null
        dispose?.dispose()
        dispose=null

        setState(STATE_NONE)
        // Only a hint to the runtime to collect garbage.
        System.gc()
    }

    @Synchronized
    fun connected(device: BluetoothDevice) {
        AutoTagLogger.debug { "connected" }

        mConnectThread = null
        mConnectedThread = null

        // The socket is null if creation failed, or if stop ran during ConnectThread's two-second
        // wait.
        if (mmSocket == null) {
            setState(STATE_NONE)
            return
        }

        mConnectedThread = ConnectedThread()
        mConnectedThread!!.start()

        setState(STATE_CONNECTED)
    }

    /**
     * Checks in a fixed order: first PTT, then SOS, then the second button, then the channel
     * buttons, and the first match returns. For example, "+PTTS=P" is a first-PTT press on the
     * model checked by modelIs and a second-button press on any other device.
     */
    private fun parseBytes(read: ByteArray) {
        var msg = ""
        try {
            // The decoded text is used only for the log line below.
            msg = String(read, Charset.forName("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        Logger2.debug(TAG, "=>parseBytes $msg")

        val pttButtonDown = parsePTTButton(read)
        if (pttButtonDown != null) {
            // Both ids are null when there is no current channel and no second channel, and null
            // == null passes. Because ptt1Channel is then null, nothing is called.
            val currentId = channelManager.getCurrent()?.id
            val ptt2Id = ptt2Channel?.id
            if (currentId == ptt2Id) {
                ptt1Channel?.let { channelManager.setMaxRetries(it.id) }
            }
            // Cleared in every case, so the saved channel is used at most once.
            ptt1Channel = null


            if (pttButtonDown) {
                features.onPttDown(1)
            } else {
                features.onPttUp(1)
            }
            return
        }

        val sosButtonDown = parseSOSButton(read)
        if (sosButtonDown) {
            // Only presses are detected. A release frame falls through to the later checks.
            features.toggleEmergency(true, 1)
            return
        }

        val ptt2ButtonDown = parseSecondButton(read)
        if (ptt2ButtonDown != null) {
            ptt2Handler.handleEvent(if (ptt2ButtonDown) HardwareEvent.PTT2_DOWN else HardwareEvent.PTT2_UP) {
                // In "second_ptt" mode the button acts as PTT on the configured group and first
                // moves away from the current channel if needed.
                if (ptt2Action == "second_ptt") {
                    try {
                        if (ptt2Channel == null) {
                            // If no queued channel has that name (the default group name is ""),
                            // ptt2Channel stays null. A non-null current channel then still counts
                            // as different, so ptt1Channel is saved and PTT keys the current
                            // channel.
                            channelManager.getQueued()?.find { c -> c.name == ptt2ChannelName }
                                ?.let { channel -> ptt2Channel = channel }
                        }

                        if (channelManager.getCurrent()?.id != ptt2Channel?.id) {

                            // Sets a flag so that UserObserver keeps its own ptt1Channel field
                            // across the next channel change. That field is separate from the
                            // service's ptt1Channel.
                            userObserver.setForceChannel()


                            if (channelManager.getCurrent()?.id != ptt2Channel?.id) {
                                // Saved so that the next first-PTT frame can pass it to
                                // setMaxRetries.
                                ptt1Channel = channelManager.getCurrent()
                                ptt2Channel?.let { channelManager.setMaxRetries(it.id) }
                            }
                        }

                        if (ptt2ButtonDown) {
                            features.onPttDown(1)
                        } else {
                            features.onPttUp(1)
                        }
                    } catch (nullPointerException: Exception) {
                        nullPointerException.printStackTrace()
                    }
                } else if (ptt2ButtonDown)
                    mHandler.post {
                        try {
                            when (ptt2Action) {
                                "respond_call" -> {
                                    brideVelFeature.useFeature { feature -> feature.callController.respondToCall(true) }
                                }
                                "replay_history" -> {
                                    historyListFeature.useFeature { feature -> feature.manager.replayHistory() }
                                }
                                "keep_alive" -> {

                                    // The !! throws NullPointerException when the module or its
                                    // observable is null, and the catch below handles it.
                                    val messages = AppComponentHolder.getModule(ConnectionApi::class.java)?.observeMessages()!!
                                    // take(1) keeps only the first message. The inline
                                    // PublishSubject has no other reference, so takeUntil never
                                    // fires. An earlier dispose value is overwritten.
                                    dispose = messages
                                        .take(1)
                                        .takeUntil(PublishSubject.create<Any>())
                                        .map(StatusConnectionKeyMapper)
                                        .switchMap(StatusFirstConnection)
                                        .subscribe(
                                            { it.session.keepAlive() },
                                            { SilentCrashHandler(it) });


                                }
                            }
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        }
                    }
            }

            return
        }

        val channelButtonDown = parseChannelButton(read)
        if (channelButtonDown != null) {
            if (channelButtonDown) {
                AutoTagLogger.debug { "parseBytes channelUp" }
                features.onChannelUp(1)
            } else {
                AutoTagLogger.debug { "parseBytes channelDown" }
                features.onChannelDown(1)
            }
        }
    }

    /**
     * Returns true for channel up, false for down and null for anything else. The "+PTTB" checks
     * need a prefix match, while the rest match anywhere in the text.
     */
    private fun parseChannelButton(read: ByteArray): Boolean? {
        var value = ""
        val result = try {
            value = String(read, Charset.forName("UTF-8"))

            when {
                value.startsWith("+PTTB1=R") -> true
                value.contains("CH_UP=R") -> true
                value.contains("C:VM*") -> true
                value.contains("C:FN2=P") -> true
                value.startsWith("+PTTB2=R") -> false
                value.contains("CH_DOWN=R") -> false
                value.contains("C:VP*") -> false
                value.contains("C:FN3=P") -> false
                else -> null
            }
        }catch (e:UnsupportedEncodingException){
            AutoTagLogger.debug { "parseChannelButton err:$e" }
            e.printStackTrace()
            null
        }

        // $read prints the array reference, not its bytes.
        AutoTagLogger.debug { "parseChannelButton result=$result data=$read value=$value" }
        return result
    }

    /**
     * Two raw byte frames are compared first, and they must match the whole read exactly. Text
     * rules follow, where order decides ties: "AT+PTTBTN=0" matches none of the press rules, so it
     * reaches the release rule and returns false.
     */
    private fun parsePTTButton(data: ByteArray): Boolean? {
        try {
            val value = String(data, Charset.forName("UTF-8"))

            return when {
                seecodeSignalArrayDown.contentEquals(data) -> true
                seecodeSignalArrayUp.contentEquals(data) -> false

                value.contains("+PTT=P") -> true
                modelIs("Aurelis_Quantum_BT_PTT-1BDB") && value.startsWith("+PTTS=P") -> true
                value.startsWith("ET=102;") -> true
                value.startsWith("#p") -> true
                value.startsWith("AT+PTTBTN=1") -> true
                value.startsWith("AT+PTT=P")  -> true

                value.contains("+PTT=R") -> false
                modelIs("Aurelis_Quantum_BT_PTT-1BDB") && value.startsWith("+PTTS=R") -> false
                value.startsWith("ET=103;") -> false
                value.startsWith("AT+R") -> false
                value.startsWith("#r") -> false
                value.startsWith("AT+PTTBTN=0") -> false
                value.startsWith("AT+PTT=R") -> false
                // This prefix also covers "AT+PTTBTN=0" and "AT+PTT=R", so it is tested after
                // those release cases.
                value.startsWith("AT+P") -> true

                else -> null
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // Reached only when decoding throws.
        return null
    }

    /**
     * Any one marker is enough to count as an emergency press. There is no release result.
     */
    private fun parseSOSButton(data: ByteArray): Boolean {
        return try {
            val value = String(data, Charset.forName("UTF-8"))
            // Matching uses contains, so the marker may sit anywhere in the frame.
            value.contains("+EMER=P")
                    || value.contains("+PTTE=P")
                    || value.contains("SOS=P")
                    || value.contains("C:SOS*")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns true for press, false for release and null for no match. For the model checked in
     * parsePTTButton, these frames are claimed as first PTT before this point.
     */
    private fun parseSecondButton(data: ByteArray): Boolean? {
        try {
            val value = String(data, Charset.forName("UTF-8"))
            return when {
                value.startsWith("+PTTS=P") -> true
                value.startsWith("+PTTS=R") -> false
                else -> null
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Exact, case-sensitive comparison with the name of the device passed to connect.
     */
    private fun modelIs(model: String): Boolean{
        return mDeviceName == model
    }


    @Synchronized
    private fun setState(state: Int) {
        if (mState == state) return

        Logger2.info(TAG, "=>setState $state")
        mState = state

        if (mState == STATE_NONE) {
            AppComponentHolder.unregisterObserver(userObserver)
            // Both callbacks are posted to mHandler's thread. The disconnect callback can receive
            // a null name.
            mHandler.post { mListener.onBTDisconnected(mDeviceName) }
        } else if (mState == STATE_CONNECTED) {
            val deviceName = mDeviceName ?: "UNKNOWN"
            mHandler.post { mListener.onBTConnected(deviceName) }
            AppComponentHolder.registerObserver(userObserver)
        }
    }

    /**
     * Tracks the current user's channel id. ptt1Channel records the latest channel the user moved
     * to, but not a move made right after setForceChannel.
     */
    inner class UserObserver : UserListener {

        private var oldChannel = 0
        @Volatile
        private var forceChannel = false

        @Volatile
        var ptt1Channel = 0
            private set

        override fun onCurrentUserUpdate() {
            // A user with no channel counts as id 0.
            val newChannel = userManager.currentUser.channel?.id ?: 0
            if (oldChannel != newChannel) {
                // Example: moving from 5 to 7 with no flag sets ptt1Channel to 7. After
                // setForceChannel, a move to 9 leaves it at 7 and clears the flag.
                if (!forceChannel)
                    ptt1Channel = newChannel
                forceChannel = false
            }
            oldChannel = newChannel
        }

        /**
         * The list and per-user callbacks are no-ops.
         */
        override fun onListUpdated() {

        }

        override fun onUserAdd(user: UserEntry) {

        }

        override fun onUserRemove(user: UserEntry) {

        }

        override fun onUserUpdate(user: UserEntry) {
        }

        fun setForceChannel() {
            forceChannel = true
        }
    }

    companion object {
        const val TAG = "BluetoothManagerS"
        private val MY_UUID_INSECURE = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb")

        const val STATE_NONE = 0

        const val STATE_CONNECTING = 2

        const val STATE_CONNECTED = 3

        /** Tells [service]'s listener that [deviceName] connected (the posted half of setState(STATE_CONNECTED)). */
        fun notifyConnected(service: SavoxPTTService, deviceName: String) {
            service.mListener.onBTConnected(deviceName)
        }
    }
    /**
     * Returns the last state set by setState, which starts as STATE_NONE.
     */
    fun getState():Int{
        return mState
}

    /**
     * Both references are replaced under the service's monitor by the synchronized methods.
     */
    private var mConnectThread: ConnectThread? = null
    private var mConnectedThread: ConnectedThread? = null

    private var mState: Int = 0
    /**
     * Compared against the whole frame, so only a read of exactly these seven bytes matches.
     */
    private val seecodeSignalArrayDown = byteArrayOf(0x3C, 0x00, 0x00, 0x02, 0x00, 0x00, 0x3E)
    private val seecodeSignalArrayUp = byteArrayOf(0x3C, 0x02, 0x00, 0x07, 0x00, 0x00, 0x3E)

}
