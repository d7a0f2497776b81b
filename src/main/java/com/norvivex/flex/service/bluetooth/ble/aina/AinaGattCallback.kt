/*
 * Turns button reports from a Bluetooth LE push-to-talk accessory into app actions: PTT,
 * emergency, channel up and down, and a configurable second button. When the link comes up, the
 * callback loads the second-button settings, starts listening for preference and user changes, and
 * asks for service discovery. Once services are found, it turns on notifications for the button
 * characteristic, and each report then arrives in onCharacteristicChanged. When the second PTT
 * switches channel, the previously current channel is kept in ptt1Channel so the first PTT can
 * switch back, and UserObserver is flagged first so that forced switch is not recorded as the
 * user's own choice. Disconnecting undoes the registrations and releases PTT.
 */
package com.norvivex.flex.service.bluetooth.ble.aina

import app.analytics.Logger2
import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.SharedPreferences
import androidx.annotation.RequiresApi
import app.call.BrideVelFeature
import app.channel.DownloadTask
import com.norvivex.flex.service.bluetooth.IBTDeviceConnectionListener
import connection.ConnectionApi
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.diagnostics.DeviceFeatures
import app.emergency2.StatusConnectionKeyMapper
import app.emergency2.StatusFirstConnection
import history.HistoryFeature
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import app.model2.Channel2
import app.model2.UserEntry
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.provider.UserListener
import app.provider.UserManager
import com.norvivex.flex.SettingsStore
import app.usb.HardwareEvent
import app.usb.KeyEventHandler
import app.usb.PttDownEventHandler

@SuppressLint("ObsoleteSdkInt")
@RequiresApi
class AinaGattCallback(private val deviceName: String, private val deviceConnectionCallback: IBTDeviceConnectionListener, private val features: DeviceFeatures
) : BluetoothGattCallback(), SharedPreferences.OnSharedPreferenceChangeListener, KoinComponent {
    private val settings: SettingsStore by inject()

    /**
     * Which second-button action to run; while it is null, a press falls to the empty else branch.
     */
    private var ptt2Action: String? = null
    /**
     * Name matched against the queued channels to find ptt2Channel.
     */
    private var ptt2ChannelName: String = ""
    private val channelManager: DownloadTask by lazy {
        AppComponentHolder.getModule(DownloadTask::class.java)
    }
    private val userManager: UserManager by lazy {
        AppComponentHolder.getModule(UserManager::class.java)
    }
    private val userObserver = UserObserver()

    /**
     * ptt2Channel caches the channel found by ptt2ChannelName and is cleared whenever the settings
     * are reloaded; ptt1Channel holds the channel that was current before a second-PTT switch so a
     * later first-PTT press can return to it.
     */
    private var ptt2Channel: Channel2? = null
    private var ptt1Channel: Channel2? = null

    /**
     * Set by any non-zero report and cleared only inside the PTT2_UP callback, so further non-zero
     * reports are dropped until the device reports all buttons released.
     */
    private var isBtnPressed = false

    private val ptt2Handler: KeyEventHandler = PttDownEventHandler(features)

    override fun onCharacteristicChanged(gatt: BluetoothGatt, ch: BluetoothGattCharacteristic) {
        super.onCharacteristicChanged(gatt, ch)

        val properties = ch.properties
        // The read width depends on the lowest bit of the characteristic's property flags; if that
        // read yields null a single byte is tried, and if that also yields null the report is
        // ignored.
        val format = if (properties and 0x01 != 0) BluetoothGattCharacteristic.FORMAT_UINT16 else BluetoothGattCharacteristic.FORMAT_UINT8
        val event = ch.getIntValue(format, 0) ?: ch.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) ?: return
        Logger2.debug(TAG, "onCharacteristicChanged flag=$properties format=$format value=$event")
        // A zero report means no button is held, so PTT on target 1 is released through the
        // handler.
        if (event == PTT_OFF) {
            ptt2Handler.handleEvent(HardwareEvent.PTT2_UP) {
                features.onPttUp(1)
                isBtnPressed = false
            }
            return
        }
        if (isBtnPressed) return
        isBtnPressed = true
        // Each bit is tested on its own, so one report can trigger several actions in this order;
        // for example 0x11 sets PTT_MASK and UP_MASK, giving PTT down and then channel up.
        if (event and PTT_MASK == PTT_MASK) {
            // If the second PTT had moved to its channel, the first PTT moves back to the saved
            // ptt1Channel before talking; channels are compared by id here, and the saved channel
            // is cleared either way.
            if (ptt2Channel != null && channelManager.getCurrent().id == ptt2Channel!!.id) {
                if (ptt1Channel != null) {
                    channelManager.setMaxRetries(ptt1Channel!!.id)
                }
            }
            ptt1Channel = null

            features.onPttDown(1)
        }
        if (event and EMERG_MASK == EMERG_MASK) {
            features.toggleEmergency(true, 1)
        }
        if (event and UP_MASK == UP_MASK) {
            features.onChannelUp(1)
        }
        if (event and DOWN_MASK == DOWN_MASK) {
            features.onChannelDown(1)
        }
        // Bit 0x04 drives the configurable second button through ptt2Handler as a PTT2_DOWN event.
        if (event and PTT1_MASK == PTT1_MASK) {
            ptt2Handler.handleEvent(HardwareEvent.PTT2_DOWN) {
                when (ptt2Action) {
                    "second_ptt" -> {
                        // Resolved by name on the first press after a settings reload; if no
                        // queued channel has that name it stays null and only PTT down happens.
                        if (ptt2Channel == null) {
                            ptt2Channel = channelManager.getQueued()?.find {
                                it.name == ptt2ChannelName
                            }
                        }
                        // Compared with equals on Channel2 rather than by id. The observer is
                        // flagged before the switch so the resulting channel change is not stored
                        // as the user's choice.
                        if (ptt2Channel != null && ptt2Channel != channelManager.getCurrent()) {
                            userObserver.setForceChannel()
                            ptt1Channel = channelManager.getCurrent()
                            channelManager.setMaxRetries(ptt2Channel!!.id)
                        }
                        // Avoids sending a second PTT down while PTT is already on.
                        if (!features.isPttOn()) {
                            features.onPttDown(1)
                        }
                    }

                    "keep_alive" -> {
                        // Takes one message from the connection stream and sends a ping on the
                        // connection it maps to.
                        val connection = AppComponentHolder.getModule(ConnectionApi::class.java)?.observeMessages()!!.take(1L).takeUntil(PublishSubject.create<Any>())
                        connection.map(StatusConnectionKeyMapper).switchMap(StatusFirstConnection).subscribe {
                            it.pingTask.sendPing()
                        }
                    }
                    "respond_call" -> {
                        FeatureHelper2(BrideVelFeature::class.java).useFeature {
                            it.callController.autoAnswer = true
                        }
                    }
                    "replay_history" -> {
                        FeatureHelper2(HistoryFeature::class.java).useFeature {
                            it.manager.replay()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        when (newState) {
            // Settings are loaded before discovery, so ptt2Action is set before notifications can
            // be enabled.
            BluetoothProfile.STATE_CONNECTED -> {
                val settings = settings
                settings.getPreferences(AppComponentHolder.context)
                    .registerOnSharedPreferenceChangeListener(this)
                applyPtt2Settings()
                AppComponentHolder.registerObserver(userObserver)
                gatt.discoverServices()
                deviceConnectionCallback.onBTConnected(deviceName)
            }
            // PTT is released here because the device can no longer send the all-released report.
            // Other states, such as connecting, are ignored.
            BluetoothProfile.STATE_DISCONNECTED -> {
                val settings = settings
                settings.getPreferences(AppComponentHolder.context)
                    .unregisterOnSharedPreferenceChangeListener(this)
                AppComponentHolder.unregisterObserver(userObserver)
                features.onPttUp(1)
                deviceConnectionCallback.onBTDisconnected(deviceName)
            }
        }
    }

    private fun applyPtt2Settings() {
        // The PTT2 action and the channel it talks on, as the settings screen stores them.
        ptt2Action = settings.getPreferences(AppComponentHolder.context).getString("ptt2_option", "respond_call")
        ptt2ChannelName = settings.getPtt2Group()

        // Clearing the cache makes the next second-PTT press look the channel up again under the
        // possibly new name.
        ptt2Channel = null
    }

    @SuppressLint("MissingPermission")
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        super.onServicesDiscovered(gatt, status)
        // On failure, or when the device lacks the button service, nothing is subscribed and no
        // button reports arrive.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return
        }
        val service = gatt.getService(UUID_AINA_SERVICE) ?: return
        val chStateCharacteristic = service.getCharacteristic(UUID_AINA_BUTTON_CHARACTERISTIC)

        // This call only makes Android forward notifications locally; the device itself starts
        // sending them once the client configuration descriptor is written with
        // ENABLE_NOTIFICATION_VALUE below.
        var isSuccess = gatt.setCharacteristicNotification(chStateCharacteristic, true)
        Logger2.debug(TAG, "chStateCharacteristic setCharacteristicNotification $isSuccess")

        val descriptor = chStateCharacteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG)
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
            isSuccess = gatt.writeDescriptor(descriptor)
            Logger2.debug(TAG, "chStateCharacteristic write ENABLE_NOTIFICATION_VALUE $isSuccess ${descriptor.uuid} $descriptor")
        }
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        // Only the two second-button keys reload the settings, and the listener is registered only
        // while connected.
        if (key in listOf("ptt2_option", "ptt2_group")) {
            applyPtt2Settings()
        }
    }

    companion object {
        private const val DEVICE_NAME1 = "ASB"
        private const val DEVICE_NAME2 = "APT"

        const val TAG = "BluetoothManagerAinaG"

        /**
         * Compares the first three characters, so "APT-7" passes, while a name shorter than three
         * characters, like "AP", never matches.
         */
        fun isAllowed(deviceName: String): Boolean {
            return DEVICE_NAME1 == deviceName.take(3) || DEVICE_NAME2 == deviceName.take(3)
        }

        private val UUID_AINA_SERVICE = UUID.fromString("127FACE1-CB21-11E5-93D0-0002A5D5C51B")
        private val UUID_AINA_BUTTON_CHARACTERISTIC = UUID.fromString("127FBEEF-CB21-11E5-93D0-0002A5D5C51B")
        /**
         * Standard client characteristic configuration descriptor, written to turn notifications
         * on.
         */
        private val CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /**
         * Bit values of the button report; PTT_OFF is the whole report with every button released.
         */
        var PTT_OFF = 0x0
        var PTT_MASK = 0x01
        var EMERG_MASK = 0x02
        var PTT1_MASK = 0x04
        var DOWN_MASK = 0x08
        var UP_MASK = 0x10
    }

    /**
     * Tracks the current user's channel id, 0 when there is none, and keeps in ptt1Channel the
     * last channel the user chose. This Int ptt1Channel is separate from the outer Channel2 field
     * of the same name.
     */
    inner class UserObserver : UserListener {
        private var oldChannel = 0
        @Volatile private var forceChannel = false
        @Volatile var ptt1Channel = 0
            private set

        override fun onListUpdated() {

        }

        override fun onCurrentUserUpdate() {
            val currentChannel = userManager.currentUser.currentChannel?.id ?: 0

            // Example: after setForceChannel the channel moves from 5 to 9, so ptt1Channel stays 5
            // and the flag clears; a later move from 9 to 3 without the flag stores 3. An update
            // with no change leaves the flag set.
            if (oldChannel != currentChannel) {
                if (!forceChannel) {
                    ptt1Channel = currentChannel
                }
                forceChannel = false
            }

            oldChannel = currentChannel
        }

        override fun onUserAdd(user: UserEntry) {

        }

        override fun onUserRemove(user: UserEntry) {

        }

        override fun onUserUpdate(user: UserEntry) {

        }

        /**
         * Called just before the second PTT switches channel, and covers only the next channel
         * change seen.
         */
        fun setForceChannel() {
            forceChannel = true
        }
    }
}
