package app.renrarex

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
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
 * The PTT screen's Bluetooth button: with the chosen headset connected (hands free on), a tap switches the
 * headset's audio on, and the button shows it connecting.
 */
@RunWith(FlexTestRunner::class)
class BluetoothButtonTest : SignInSteps() {

	@Test
	fun aTapOnTheBluetoothButtonSwitchesTheHeadsetsAudioOn() {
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
		GlobalContext.get().get<SettingsStore>().prefs.edit()
			.putString("bt_device_uuid", headset.address).putBoolean("bt_hands_free", true).commit()

		val (main, _) = openMainScreen("alice")
		val panel = waitFor(10) { main.supportFragmentManager.findFragmentByTag(RenraRexFragment::class.java.name) as? RenraRexFragment }!!
		assertNotNull(waitFor(10) { panel.presenter?.panelState?.value?.takeIf { it == ButtonState.CONNECTED } })
		panel.views!!.btButton.performClick()
		assertEquals(ButtonState.CONNECTING, waitFor(5) { panel.presenter!!.panelState.value?.takeIf { it == ButtonState.CONNECTING } })
	}
}
