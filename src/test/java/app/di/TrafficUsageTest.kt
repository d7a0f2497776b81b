package app.di

import app.connectionquality.ConnectionQualityFeature
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.features.trafic_usage.TrafficUsageFeature
import com.norvivex.flex.features.trafic_usage.TrafficUsageFragment
import com.norvivex.flex.novatek.R
import app.util.RequestSource
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

/**
 * The main service's user listener counts the traffic only for a user whose rights allow it (allow_tr):
 * dave's link traffic is counted once his rights arrive, alice's is not. The traffic screen listens to the
 * connection quality while it is shown.
 */
@RunWith(FlexTestRunner::class)
class TrafficUsageTest : SignInSteps() {

	@Test
	fun trafficIsCountedWhenTheUserMayRecordIt() {
		openMainScreen("dave")
		assertNotNull(waitFor(30) { host.trafficRecorder.takeIf { it.isStarted && it.getUpBytes(0) + it.getDownBytes(0) > 0 } })

		signOut()
		openMainScreen("alice")
		// her rights' current-user update may come after her main screen opens: it must not start the recorder meanwhile
		assertEquals(false, waitFor(3) { true.takeIf { host.trafficRecorder.isStarted } } ?: host.trafficRecorder.isStarted)
	}

	/**
	 * The traffic screen's services total counts what the REST services (SSE, gateway, ...) send and receive,
	 * as its own rows of each service do.
	 */
	@Test
	fun trafficScreenTotalsTheServicesTraffic() {
		val (main, drawer) = openMainScreen("dave")
		val recorder = host.trafficRecorder
		waitFor(30) { recorder.takeIf { it.isStarted && (2..27).any { source -> it.getDownBytes(source) > 0 } } }!!
		openTile(main, drawer, TrafficUsageFeature::class.java)
		val screen = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? TrafficUsageFragment }!!
		val rows = waitFor(10) { screen.listView?.adapter }!!
		assertNotEquals(app.getString(R.string.total_services_received, recorder.formatBytes(0)), rows.getItem(3))
	}

	/** The traffic screen's connection quality item, tapped while the screen is shown, tells the link's quality in a toast. */
	@Test
	fun trafficScreenTellsTheConnectionQuality() {
		val screen = openFeatureScreen("dave", TrafficUsageFeature::class.java, TrafficUsageFragment::class.java)
		enabledFeature(ConnectionQualityFeature::class.java)
		val main = screen.requireActivity() as MainDrawerActivity
		val toolbar = main.binding.toolbar
		waitFor(10) { main.invalidateOptionsMenu(); toolbar.menu.findItem(R.string.feature_connection_quality_title) }!!
		ShadowToast.reset()
		toolbar.menu.performIdentifierAction(R.string.feature_connection_quality_title, 0)
		assertNotNull(waitFor(10) { ShadowToast.getTextOfLatestToast()?.takeIf { it.startsWith(main.getString(R.string.feature_connection_quality_title)) } })
	}
}
