package com.norvivex.flex.service.bluetooth

import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import app.renrarex.RenraRexFragment
import app.renrarex.RenraRexView.ButtonState
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.SignInSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/**
 * A Bluetooth headset chosen in the settings (hands free on) connects as the service starts: its notification
 * shows and the main screen's Bluetooth button shows it connected; a tap on the notification sets its audio
 * route up again, and the button shows it connecting; so does a tap on the PTT screen's Bluetooth button.
 */
@RunWith(FlexTestRunner::class)
class BluetoothNotificationTest : SignInSteps() {

	/**
	 * alice's PTT screen panel, once its Bluetooth button shows the headset connected: Bluetooth on, a headset paired
	 * and connected, the system handing the app its headset profile.
	 */
	private fun connectedHeadsetPanel(): RenraRexFragment {
		val adapter = BluetoothAdapter.getDefaultAdapter()
		shadowOf(adapter).setEnabled(true)
		val headset = adapter.getRemoteDevice("00:11:22:33:44:66")
		shadowOf(headset).setName("Headset 5")
		shadowOf(headset).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC)
		shadowOf(headset).setBondState(BluetoothDevice.BOND_BONDED)
		shadowOf(adapter).setBondedDevices(setOf(headset))
		val profile = Shadow.newInstanceOf(BluetoothHeadset::class.java)
		shadowOf(profile).addConnectedDevice(headset)
		shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, profile)
		// The headset is the Bluetooth device chosen in the settings, hands free on.
		GlobalContext.get().get<SettingsStore>().prefs.edit()
			.putString("bt_device_uuid", headset.address).putBoolean("bt_hands_free", true).commit()

		val (main, _) = openMainScreen("alice")
		val panel = waitFor(10) { main.supportFragmentManager.findFragmentByTag(RenraRexFragment::class.java.name) as? RenraRexFragment }!!
		assertNotNull(waitFor(10) { panel.presenter?.panelState?.value?.takeIf { it == ButtonState.CONNECTED } })
		return panel
	}

	@Test
	fun aTapOnTheBluetoothNotificationReconnectsTheHeadsetsAudio() {
		val panel = connectedHeadsetPanel()
		val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(BluetoothNotification.NOTIFICATION_ID)
		assertNotNull("no Bluetooth notification", notification)

		// The system starts the main service with the notification's intent.
		notification.contentIntent.send()
		service!!.deliver("tasstaclient.action.RECONNECT_BT_SCO")
		assertEquals(ButtonState.CONNECTING, waitFor(5) { panel.presenter!!.panelState.value?.takeIf { it == ButtonState.CONNECTING } })
	}

	/** The PTT screen's Bluetooth button: a tap switches the headset's audio on, and the button shows it connecting. */
	@Test
	fun aTapOnTheBluetoothButtonSwitchesTheHeadsetsAudioOn() {
		val panel = connectedHeadsetPanel()
		panel.views!!.btButton.performClick()
		assertEquals(ButtonState.CONNECTING, waitFor(5) { panel.presenter!!.panelState.value?.takeIf { it == ButtonState.CONNECTING } })
	}
}
