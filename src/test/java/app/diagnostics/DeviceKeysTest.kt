package app.diagnostics

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbManager
import android.view.KeyEvent
import app.audiobutton.AudioToggleController
import app.usb.UsbPttDevice
import app.usb.UsbTransport
import app.util.IntentUtils
import com.dream.call.service.IDrmCallManagerService
import com.dream.callapi.IDrmCallSrvApi
import com.dream.callapi.IPocCallSrvApiEx
import com.norvivex.flex.features.usb_camera.UsbReceiverActivity
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.SignInSteps
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowUsbDeviceConnection
import java.util.concurrent.LinkedBlockingQueue
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Keys that another app (or the device's key service) broadcasts to the app's manifest receiver
 * reach ReceiverHelper's key members once alice is signed in: the PTT intents take and give back
 * the floor in her channel, as bob sees it, and the channel-down intent moves her to the next channel.
 * A key intent listed among the bring-to-front actions opens the main screen instead, and so does
 * another app's intent picked on the bring-to-front screen (with its extras, through
 * ReceiverHelper.handleExternalIntent); another app's volume key intent raises the volume. A USB PTT
 * accessory plugged in while she is signed in, the PTT key of a model whose PTT is a key code
 * pressed on the main screen, and a paired Bluetooth LE PTT button take and give back the floor.
 */
@RunWith(FlexTestRunner::class)
@Config(shadows = [UsbPttLine::class])
class DeviceKeysTest : SignInSteps() {

	@Test
	fun anotherAppsPttIntentsTakeAndGiveBackTheFloor() {
		openMainScreen("alice")
		PeerLink(server, "bob").use { bob ->
			app.sendBroadcast(Intent("android.intent.action.PTT.down"))
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == 1 && it.hasGrantedSession() } })
			app.sendBroadcast(Intent("android.intent.action.PTT.up"))
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == 1 && !it.hasGrantedSession() } })
		}
	}

	@Test
	fun anotherAppsChannelIntentMovesToTheNextChannel() {
		openMainScreen("alice")
		assertEquals(1, server.channelOf("alice"))
		app.sendBroadcast(Intent("android.intent.action.CHANNELDOWN.down"))
		assertEquals(2, waitFor(10) { server.channelOf("alice")?.takeIf { it != 1 } })
	}

	@Test
	fun aKeyIntentListedToBringTheAppToTheFrontOpensTheMainScreenInsteadOfMovingTheChannel() {
		openMainScreen("alice")
		GlobalContext.get().get<SettingsStore>().prefs.edit()
			.putBoolean("use_hw_intents_bring_to_front_by_intent", true)
			.putString("use_hw_intents_bring_to_front_intent", "com.example.OPEN;android.intent.action.CHANNELDOWN.down;")
			.commit()
		val launch = GlobalContext.get().get<ComponentRegistry>().createLoginIntent(app).component
		app.sendBroadcast(Intent("android.intent.action.CHANNELDOWN.down"))
		val opened = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component == launch } }
		assertNotNull(opened)
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, opened!!.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
		// a move would reach the stand-in after the screen opens: watched for a while
		assertEquals(1, waitFor(3) { server.channelOf("alice")?.takeIf { it != 1 } } ?: server.channelOf("alice"))
	}

	@Test
	fun anotherAppsIntentPickedOnTheBringToFrontScreenOpensTheMainScreenWhileTheUnpickedOneMovesTheChannel() {
		// dave, so that alice's channel in the stand-in stays as the other tests of the class expect it.
		openMainScreen("dave")
		val channel = waitFor(10) { server.channelOf("dave") }
		// The bring-to-front screen stores the picked intent with its extras.
		val picked = Intent("android.intent.action.CHANNELDOWN.down").putExtra("source", "dispatch-console")
		GlobalContext.get().get<SettingsStore>().prefs.edit()
			.putBoolean("use_hw_intents_bring_to_front_by_intent", true)
			.putString("use_hw_intents_bring_to_front_intent", IntentUtils.serializeIntent(picked))
			.commit()
		val launch = GlobalContext.get().get<ComponentRegistry>().createLoginIntent(app).component
		app.sendBroadcast(picked)
		assertNotNull(waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component == launch } })
		// watched for a while, so that a late move of the picked intent cannot meet the wait below
		assertEquals(channel, waitFor(3) { server.channelOf("dave")?.takeIf { it != channel } } ?: server.channelOf("dave"))
		app.sendBroadcast(Intent("android.intent.action.CHANNELDOWN.down"))
		assertNotNull(waitFor(10) { server.channelOf("dave")?.takeIf { it != channel } })
	}

	@Test
	fun aKeyIntentPickedForTheAudioButtonTogglesTheAudioInputInsteadOfMovingTheChannel() {
		openMainScreen("dave")
		val channel = waitFor(10) { server.channelOf("dave") }
		val settings = GlobalContext.get().get<SettingsStore>()
		// The audio button's picker (the settings' toggle audio intent) stores the intent it picked.
		settings.prefs.edit()
			.putBoolean("toggle_audio_enable", true)
			.putString("toggle_audio_button_intent", IntentUtils.serializeIntent(Intent("android.intent.action.CHANNELUP.down")))
			.commit()
		app.sendBroadcast(Intent("android.intent.action.CHANNELUP.down"))
		// the audio button's toggle, whose route the hot button panel's audio button shows
		val audio = GlobalContext.get().get<AudioToggleController>()
		assertEquals(true, waitFor(10) { audio.isAudioOn().takeIf { it } })
		assertEquals(channel, waitFor(3) { server.channelOf("dave")?.takeIf { it != channel } } ?: server.channelOf("dave"))
	}

	@Test
	fun anotherAppsVolumeKeyIntentRaisesTheVolumeOnAModelThatSendsItsKeysAsIntents() {
		ShadowBuild.setModel("TELO_TE300")
		openMainScreen("alice")
		val audio = app.getSystemService(AudioManager::class.java)
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0)
		val before = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
		app.sendBroadcast(Intent("com.android.action.KEYCODE_VOLUME_UP"))
		assertNotNull(waitFor(10) { audio.getStreamVolume(AudioManager.STREAM_MUSIC).takeIf { it > before } })
	}

	@Test
	fun aUsbPttAccessoryPluggedInTakesAndGivesBackTheFloor() {
		openMainScreen("alice")
		val accessory = usbPttAccessory()
		shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(accessory, true)
		// Plugging it in, the system starts the app's USB screen and broadcasts the attach.
		val attached = Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, accessory)
		Robolectric.buildActivity(UsbReceiverActivity::class.java, attached).setup()
		app.sendBroadcast(attached)
		val line = waitFor(10) { (GlobalContext.get().get<UsbTransport>() as UsbPttDevice).connection }!!
		PeerLink(server, "bob").use { bob ->
			Shadow.extract<UsbPttLine>(line).send("4631")
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == 1 && it.hasGrantedSession() } })
			Shadow.extract<UsbPttLine>(line).send("4644")
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == 1 && !it.hasGrantedSession() } })
		}
	}

	@Test
	fun theSecondUsbPttModelPluggedInTakesTheFloor() {
		openMainScreen("alice")
		val accessory = usbPttAccessory(6421, 37725)
		shadowOf(app.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(accessory, true)
		app.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, accessory))
		val line = waitFor(10) { (GlobalContext.get().get<UsbTransport>() as UsbPttDevice).connection }!!
		PeerLink(server, "bob").use { bob ->
			Shadow.extract<UsbPttLine>(line).send("4631")
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == 1 && it.hasGrantedSession() } })
		}
	}

	@Test
	fun thePttKeyOfAKeyCodeModelTakesAndGivesBackTheFloorOnTheMainScreen() {
		ShadowBuild.setModel("MT90")
		val (main, _) = openMainScreen("alice")
		PeerLink(server, "bob").use { bob ->
			main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, 241))
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == 1 && it.hasGrantedSession() } })
			main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, 241))
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == 1 && !it.hasGrantedSession() } })
		}
	}

	@Test
	fun aPairedBluetoothLePttButtonTakesAndGivesBackTheFloor() {
		// A Seecode PTT button paired with the phone, Bluetooth LE on.
		shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
		val adapter = BluetoothAdapter.getDefaultAdapter()
		shadowOf(adapter).setEnabled(true)
		val button = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
		shadowOf(button).setName("SHM-612")
		shadowOf(button).setType(BluetoothDevice.DEVICE_TYPE_LE)
		shadowOf(button).setBondState(BluetoothDevice.BOND_BONDED)
		shadowOf(adapter).setBondedDevices(setOf(button))
		openMainScreen("alice")
		val gatt = waitFor(10) { shadowOf(button).bluetoothGatts.firstOrNull() }!!
		// Its button characteristic, found once the link is up.
		val pttState = BluetoothGattCharacteristic(UUID.fromString("0000ffa8-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
		shadowOf(gatt).addDiscoverableService(BluetoothGattService(UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(pttState) })
		shadowOf(button).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
		PeerLink(server, "bob").use { bob ->
			notify(gatt, pttState, 1)
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == 1 && it.hasGrantedSession() } })
			notify(gatt, pttState, 0)
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == 1 && !it.hasGrantedSession() } })
		}
	}

	@Test
	fun aPairedLeDeviceNamedPttIsNotTakenForAPttZButton() {
		// A PTT-Z button and another LE device named "PTT", both paired, Bluetooth LE on.
		shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
		val adapter = BluetoothAdapter.getDefaultAdapter()
		shadowOf(adapter).setEnabled(true)
		val button = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
		val other = ShadowBluetoothDevice.newInstance("00:11:22:33:44:56")
		for ((device, name) in listOf(button to "PTT-Z", other to "PTT")) {
			shadowOf(device).setName(name)
			shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE)
			shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
		}
		shadowOf(adapter).setBondedDevices(setOf(other, button))
		openMainScreen("alice")
		// Both are looked at in one pass over the paired devices: once the button is opened, so would the other be.
		assertNotNull(waitFor(10) { shadowOf(button).bluetoothGatts.firstOrNull() })
		assertEquals(0, shadowOf(other).bluetoothGatts.size)
	}

	@Test
	fun aVendorRadiosPttKeyTakesTheFloorAndTheRadiosCallServiceHearsTheCall() {
		// A radio of the vendor SDK, whose call service the app binds to.
		ShadowBuild.setModel("PDC680")
		val radio = RadioCallService()
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
			Intent("com.dream.service.3RD_PARTY_CALL_MANAGER_SERVICE").setPackage("com.dream.call"),
			ComponentName("com.dream.call", "com.dream.call.CallService"), radio)
		openMainScreen("alice")
		assertEquals("registered true", radio.states.poll(10, TimeUnit.SECONDS))
		PeerLink(server, "bob").use { bob ->
			app.sendBroadcast(Intent("com.dream.side.key.action").putExtra("keyCode", 1001).putExtra("operator", 0))
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == 1 && it.hasGrantedSession() } })
			assertNotNull(waitFor(10) { radio.states.poll()?.takeIf { it == "call running, priority 0" } })
			app.sendBroadcast(Intent("com.dream.side.key.action").putExtra("keyCode", 1001).putExtra("operator", 1))
			assertNotNull(waitFor(10) { bob.awaitPttUpdate(0) { it.channelId == 1 && !it.hasGrantedSession() } })
			assertNotNull(waitFor(10) { radio.states.poll()?.takeIf { it == "call idle" } })
		}
	}

	/** The button notifies its new state, which the Bluetooth stack hands to the connection's callback. */
	@Suppress("DEPRECATION")
	private fun notify(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, state: Int) {
		val value = byteArrayOf(state.toByte())
		characteristic.value = value
		shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, characteristic)
		shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, characteristic, value)
	}

	/** The USB PTT accessory: its vendor and product, a CDC data interface with a bulk IN endpoint. */
	private fun usbPttAccessory(vendorId: Int = 4251, productId: Int = 37376): UsbDevice {
		val data = UsbInterface(0, 0, "data", 10, 0, 0)
		data.setEndpoints(arrayOf(UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
		val configuration = UsbConfiguration(1, "ptt", 0, 50)
		configuration.setInterfaces(arrayOf(data))
		return UsbDevice.Builder("/dev/bus/usb/001/002", vendorId, productId, 0, 0, 0, "ptt", "ptt", "1.0",
			arrayOf(configuration), "1", false, false, false, false, false).build(object : IUsbSerialReader.Stub() {
				override fun getSerial(packageName: String?) = "1"
			})
	}
}

/** The accessory's end of a USB connection: the codes it sends are what bulk reads from its IN endpoint get. */
@Implements(UsbDeviceConnection::class)
class UsbPttLine : ShadowUsbDeviceConnection() {
	private val codes = LinkedBlockingQueue<ByteArray>()

	fun send(code: String) = codes.put(code.toByteArray())

	@Implementation
	override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int {
		if (endpoint.direction != UsbConstants.USB_DIR_IN) return super.bulkTransfer(endpoint, buffer, length, timeout)
		val code = codes.poll(timeout.toLong(), TimeUnit.MILLISECONDS) ?: return -1
		code.copyInto(buffer)
		return code.size
	}
}

/** The vendor radio's call service: what the app tells it of its calls and its registration. */
class RadioCallService : IDrmCallManagerService.Stub() {
	val states = LinkedBlockingQueue<String>()
	private val api = object : IDrmCallSrvApi.Stub() {
		override fun setRegisterStatus(p0: Boolean) = states.put("registered $p0")
		override fun setVoipState(p0: Boolean, p1: Boolean) = states.put(if (p0) "call running" else "call idle")
		override fun setVoipStateWithPriority(p0: Boolean, p1: Int) = states.put("call running, priority $p1")
	}
	override fun requestPhysicalPtt() {}
	override fun releasePhysicalPtt() {}
	override fun getDreamCallApi(): IDrmCallSrvApi = api
	override fun setContactWidgetPendingIntent() {}
	override fun getLatestBroadcastToWidgetCall() {}
	override fun getPocCallApiEx(): IPocCallSrvApiEx? = null
}
