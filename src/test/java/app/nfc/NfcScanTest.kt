package app.nfc

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import com.google.gson.JsonObject
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.features.nfc.NfcActivity
import com.norvivex.flex.novatek.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast

/**
 * The NFC scan screen, opened from an NFC tour's details (their action bar's NFC entry), and a tag the
 * system hands the app in the background (its scan proxy): a tag that gives no text is told to the user
 * with the scan error.
 */
@RunWith(FlexTestRunner::class)
class NfcScanTest : SignInSteps() {

	@Test
	fun aTagWithoutTextIsToldAsAScanError() {
		server.restState.tours.addTour(JsonObject().apply { addProperty("name", "NFC round"); addProperty("mode", "guard_tour_mode_nfc") })
		// The tour's row opens its details, whose action bar offers the NFC scan (an NFC tour's).
		val details = openTour("NFC round")
		shadowOf(app).clearNextStartedActivities()
		details.takeAction(R.string.feature_nfc_title)
		val intent = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == NfcActivity::class.java.name } }!!
		shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
		ShadowNfcAdapter.setNfcHardwareExists(true)
		shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
		val screen = Robolectric.buildActivity(NfcActivity::class.java, intent).setup().get()
		ShadowToast.reset()
		shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(ShadowNfcAdapter.createMockTag())
		val error = app.getString(R.string.gt_point_listening_scan_error)
		assertEquals(error, waitFor(10) { ShadowToast.getTextOfLatestToast()?.takeIf { it == error } })
	}

	@Test
	fun aTagWithoutTextHandedToTheAppIsToldAsAScanError() {
		openMainScreen("alice")
		ShadowToast.reset()
		@Suppress("UNCHECKED_CAST")
		val proxy = Class.forName("com.norvivex.flex.service.hardware.nfc.NfcScanProxyActivity") as Class<Activity>
		Robolectric.buildActivity(proxy, Intent(NfcAdapter.ACTION_TAG_DISCOVERED).setClass(app, proxy)
			.putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag())).setup()
		val error = app.getString(R.string.gt_point_listening_scan_error)
		assertEquals(error, waitFor(10) { ShadowToast.getTextOfLatestToast()?.takeIf { it == error } })
	}
}
