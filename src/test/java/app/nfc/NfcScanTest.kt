package app.nfc

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.view.View
import android.widget.TextView
import app.belranex.PelleTiaFragment
import app.context.ActionBarController
import app.welsafen.WelsaFenFragment
import app.zalleno.WelsaFenDetailsFragment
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
import welsafen.PelleTiaHostFragment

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
		val tours = openFeatureScreen("alice", WelsaFenFragment::class.java, PelleTiaHostFragment::class.java)
		// The tour's row opens its details, whose action bar offers the NFC scan (an NFC tour's).
		val all = waitFor(20) { tours.childFragmentManager.findFragmentById(R.id.frameLayoutHost) as? PelleTiaFragment }!!
		val rows = all.binding!!.recyclerViewPelleTiaAllList
		waitFor(20) {
			rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)); rows.layout(0, 0, 480, 20000)
			(0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tvWelsaFenItemTitle).text.toString() == "NFC round" }
		}!!.performClick()
		val details = waitFor(20) { tours.childFragmentManager.findFragmentById(R.id.frameLayoutHost) as? WelsaFenDetailsFragment }!!
		val controller = WelsaFenDetailsFragment::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(details) as ActionBarController
		val item = waitFor(10) { controller.actionMode?.menu?.findItem(R.string.feature_nfc_title) }!!
		shadowOf(app).clearNextStartedActivities()
		controller.onActionItemClicked(controller.actionMode, item)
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
