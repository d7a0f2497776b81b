package app.lwp

import android.view.View
import app.drawer2.DrawerAdapter
import app.emergency3.EmergencyFeature
import app.lwp.settings.LwpSettingsFragment
import app.solvenia.LoneWorkerPresenter
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import reactive.CalriRenFeature
import reactive.CalriRenScreen

/**
 * Lone worker protection of dave, switched on and off for him on the server by bob (as a dispatcher
 * does over REST): dave's client activates it on the stand-in and deactivates it again; its screens
 * open from the drawer; the yellow alarm starts from its screen and stops with its stop button.
 */
@RunWith(FlexTestRunner::class)
class LoneWorkerTest : SignInSteps() {

	private fun active(userId: Int) = synchronized(server.restState) { server.restState.loneWorkers[userId] }

	private fun yellowAlarmEnd(userId: Int) = server.restState.loneWorkerAlarms.let { synchronized(it) { it.deadlines[userId] } }

	/** dave's main screen once bob has switched dave's lone worker function on and dave's client has activated it. */
	private fun activeLoneWorker(bob: PeerLink): Pair<MainDrawerActivity, DrawerAdapter> {
		synchronized(server.restState) { server.restState.loneWorkers.clear(); server.restState.loneWorkersEnabled.clear() }
		server.restState.loneWorkerAlarms.let { synchronized(it) { it.deadlines.clear() } }
		val screen = openMainScreen("dave")
		enabledFeature(EmergencyFeature::class.java)
		enabledFeature(LoneWorkerPresenter::class.java)
		bob.rest("GET", "/api/lone_workers/4/enable")
		assertEquals(true, waitFor(30) { active(4)?.takeIf { it } })
		return screen
	}

	@Test
	fun switchedOnAndOffByDispatcher() = PeerLink(server, "bob").use { bob ->
		val (main, drawer) = activeLoneWorker(bob)
		openTile(main, drawer, LoneWorkerPresenter::class.java)
		assertNotNull(waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? LwpSettingsFragment })

		bob.rest("GET", "/api/lone_workers/4/disable")
		assertEquals(false, waitFor(30) { active(4)?.takeIf { !it } })
	}

	@Test
	fun yellowAlarmStartsAndStops() = PeerLink(server, "bob").use { bob ->
		val (main, drawer) = activeLoneWorker(bob)
		enabledFeature(CalriRenFeature::class.java)
		openTile(main, drawer, CalriRenFeature::class.java)
		val screen = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? CalriRenScreen }!!
		// The screen's tap starts the alarm once the screen has its presenter.
		val root = waitFor(20) { screen.requireView().findViewById<View>(R.id.clCalriRenRoot).takeIf { it.hasOnClickListeners() } }!!
		root.performClick()
		assertNotNull(waitFor(20) { yellowAlarmEnd(4)?.takeIf { it > System.currentTimeMillis() } })
		screen.requireView().findViewById<View>(R.id.btnCalriRenStop).performClick()
		assertNotNull(waitFor(20) { Unit.takeIf { yellowAlarmEnd(4) == null } })
	}
}
