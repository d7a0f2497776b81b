package com.norvivex.flex.service.bluetooth.blueparrott

import android.bluetooth.BluetoothGattCharacteristic
import android.os.Looper
import app.diagnostics.DeviceFeatures
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.SignInSteps
import headset.HeadsetConnection
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * PTT from a BlueParrott headset's button: with the blueparrott setting on, the main service starts
 * the headset SDK's listener, and the button's GATT notifications (pressed 1, released 0) turn PTT on
 * and off.
 */
@RunWith(FlexTestRunner::class)
class BlueParrottButtonTest : SignInSteps() {

	private fun button(status: Int) {
		val characteristic = BluetoothGattCharacteristic(UUID.fromString("66339E60-D55A-11E5-B7CB-0002A5D5C51B"), 0, 0)
		characteristic.setValue(byteArrayOf(status.toByte()))
		HeadsetConnection.getInstance(app).gattCallback.onCharacteristicChanged(null, characteristic)
		shadowOf(Looper.getMainLooper()).idle()
	}

	@Test
	fun headsetButtonDrivesPtt() {
		GlobalContext.get().get<SettingsStore>().prefs.edit().putBoolean("blueparrott", true).commit()
		openMainScreen("alice")
		val features = GlobalContext.get().get<DeviceFeatures>()

		button(1)
		val pressed = features.isPttOn()
		button(0)
		assertEquals(listOf(true, false), listOf(pressed, features.isPttOn()))
	}

	/** A read the headset answers with an error, of a characteristic never read before (no value), is no crash of the GATT callback. */
	@Test
	fun aFailedReadOfAnUnreadCharacteristicIsNoCrash() {
		val characteristic = BluetoothGattCharacteristic(UUID.fromString("8D2EDDE0-D55A-11E5-A6C4-0002A5D5C51B"), 0, 0)
		HeadsetConnection.getInstance(app).gattCallback.onCharacteristicRead(null, characteristic, 133)
	}
}
