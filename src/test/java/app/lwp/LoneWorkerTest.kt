package app.lwp

import android.content.Intent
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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import com.norvivex.flex.features.emergency.view.EmergencyRedFragment
import reactive.CalriRenFeature
import com.norvivex.flex.service.hardware.sonim.SonimBroadcastReceiver

/**
 * Lone worker protection of dave, switched on and off for him on the server by bob (as a dispatcher
 * does over REST): dave's client activates it on the stand-in and deactivates it again; its screens
 * open from the drawer; a long press of the yellow key starts the yellow alarm on the stand-in and opens its screen.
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
		// dave's client follows its lone worker properties on its event stream once it is open.
		waitFor(20) { Unit.takeIf { server.restState.streamWants("lw_update") } }!!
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
	fun yellowAlarmFromYellowKey() = PeerLink(server, "bob").use { bob ->
		activeLoneWorker(bob)
		enabledFeature(CalriRenFeature::class.java)
		// A long press of the yellow key: held until the stand-in has the running yellow alarm.
		app.sendBroadcast(Intent(SonimBroadcastReceiver.ACTION_SONIM_YELLOW_DOWN))
		assertNotNull(waitFor(20) { yellowAlarmEnd(4)?.takeIf { it > System.currentTimeMillis() } })
		app.sendBroadcast(Intent(SonimBroadcastReceiver.ACTION_SONIM_YELLOW_UP))
		// The yellow alarm screen opens.
		assertNotNull(waitFor(20) { shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("feature") == CalriRenFeature::class.java.canonicalName } })
	}

	@Test
	fun yellowAlarmRunningOutRaisesEmergency() = PeerLink(server, "bob").use { bob ->
		// dave's yellow alarm check time on the server: 16 s, so its warning comes at once.
		val alarms = server.restState.loneWorkerAlarms
		synchronized(alarms) { alarms.checkSeconds[4] = 16L }
		val dialogs = ArrayList<ActivityController<FlexDialogActivity>>()
		try {
			activeLoneWorker(bob)
			enabledFeature(CalriRenFeature::class.java)
			app.sendBroadcast(Intent(SonimBroadcastReceiver.ACTION_SONIM_YELLOW_DOWN))
			assertNotNull(waitFor(20) { yellowAlarmEnd(4)?.takeIf { it > System.currentTimeMillis() } })
			app.sendBroadcast(Intent(SonimBroadcastReceiver.ACTION_SONIM_YELLOW_UP))
			// Unanswered, the alarm's warning runs out and the emergency shows on the dialog screen the app opens
			// (a yellow alarm's emergency makes no server event).
			assertNotNull(waitFor(60) {
				shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FlexDialogActivity::class.java.name }
					?.let { dialogs += Robolectric.buildActivity(FlexDialogActivity::class.java, it).setup() }
				dialogs.flatMap { it.get().supportFragmentManager.fragments }.firstOrNull { it is EmergencyRedFragment && it.view != null }
			})
		} finally {
			synchronized(alarms) { alarms.checkSeconds.remove(4) }
			dialogs.forEach { it.pause().stop().destroy() }
		}
	}
}
