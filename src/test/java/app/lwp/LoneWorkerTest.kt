package app.lwp

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drawer2.DrawerAdapter
import app.emergency3.EmergencyFeature
import app.di.MessageType
import app.lwp.settings.LwpSettingsFragment
import app.solvenia.LoneWorkerPresenter
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import app.chat2.ChatFeature
import fall.FallDetector
import feed.LwpListFragment
import feed.LwpListNavItem
import android.widget.ListView
import lookup.ResourceLookup
import java.util.concurrent.CopyOnWriteArrayList
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog
import com.google.gson.JsonObject
import com.norvivex.flex.features.emergency.view.EmergencyRedFragment
import reactive.CalriRenFeature
import reactive.CalriRenScreen
import app.state.LwpState
import com.norvivex.flex.service.hardware.sonim.SonimBroadcastReceiver
import com.norvivex.flex.features.sensor_check.view.SensorCheckActivity
import com.norvivex.flex.features.sensor_check.view.SensorCheckDialog
import app.sensor.tests.MovementTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.SensorEventBuilder
import sensorcheck.ui.SensorCheckDialogFragment
import sensorcheck.ui.SensorResultFragment
import ui.sensorcheck.SensorCheckFeature
import features.mytassta.MyTasstaFeature
import shortcuts2.ShortcutsFragment
import ui.banner.EventBanner

/**
 * Lone worker protection of dave, switched on and off for him on the server by bob (as a dispatcher
 * does over REST): dave's client activates it on the stand-in and deactivates it again; its screens
 * open from the drawer; a long press of the yellow key starts the yellow alarm on the stand-in and opens its screen;
 * a normal lone worker message alerts with the notification sound.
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

	/** The toolbar's lone worker state icon: hidden while dave's lone worker is not active, shown once it is. */
	@Test
	fun toolbarIconFollowsTheActivation() = PeerLink(server, "bob").use { bob ->
		synchronized(server.restState) { server.restState.loneWorkers.clear(); server.restState.loneWorkersEnabled.clear() }
		val (main, _) = openMainScreen("dave")
		enabledFeature(LoneWorkerPresenter::class.java)
		waitFor(20) { Unit.takeIf { server.restState.streamWants("lw_update") } }!!
		val icon = main.findViewById<View>(R.id.lwpImageState)
		assertEquals(View.GONE, icon.visibility)
		bob.rest("GET", "/api/lone_workers/4/enable")
		assertEquals(true, waitFor(30) { active(4)?.takeIf { it } })
		assertNotNull(waitFor(20) { icon.takeIf { it.visibility == View.VISIBLE } })
	}

	/** A lost link's warning on the lone worker screen's banner goes, its text too, once the lone worker is active again. */
	@Test
	fun lostLinkWarningLeavesTheBanner() = PeerLink(server, "bob").use { bob ->
		val (main, drawer) = activeLoneWorker(bob)
		openTile(main, drawer, LoneWorkerPresenter::class.java)
		assertNotNull(waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? LwpSettingsFragment })
		val frame = main.findViewById<View>(R.id.warningFrame)
		val text = main.findViewById<TextView>(R.id.warningText)
		server.dropLinks()
		// The lost link's warning came (its text) and went again (the banner gone) as the link came back.
		assertNotNull(waitFor(30) { text.takeIf { it.text == main.getString(R.string.lwp_warning_lost_network) && frame.visibility == View.GONE } })
		assertFalse(text.isShown)
	}

	/** The card of the lone worker settings list that holds the activation row, once shown. */
	private fun activationCard(screen: LwpSettingsFragment): View? =
		screen.view?.findViewById<RecyclerView>(R.id.lwpPropertiesList)?.findViewHolderForAdapterPosition(1)?.itemView

	@Test
	fun activationRowFollowsTheMode() = PeerLink(server, "bob").use { bob ->
		synchronized(server.restState) { server.restState.loneWorkers.clear(); server.restState.loneWorkersEnabled.clear() }
		val (main, drawer) = openMainScreen("dave")
		enabledFeature(LoneWorkerPresenter::class.java)
		waitFor(20) { Unit.takeIf { server.restState.streamWants("lw_update") } }!!
		openTile(main, drawer, LoneWorkerPresenter::class.java)
		val screen = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? LwpSettingsFragment }!!
		// Not switched on: the activation card shows the lone worker disabled.
		assertNotNull(waitFor(20) { activationCard(screen)?.takeIf { !it.isEnabled } })

		bob.rest("GET", "/api/lone_workers/4/enable")
		assertEquals(true, waitFor(30) { active(4)?.takeIf { it } })
		// Activated: the card shows it enabled, its activation row active.
		val card = waitFor(20) { activationCard(screen)?.takeIf { it.isEnabled } }!!
		val row = card.findViewById<ViewGroup>(R.id.item_lwp_settings_sub_container).getChildAt(0)
		assertEquals(screen.getString(R.string.lwp_settings_is_activated), row.findViewById<TextView>(R.id.item_lwp_settings_title).text.toString())
		assertEquals(true, row.isEnabled)
	}

	/**
	 * bob's normal lone worker message on channel 0 reaches alice's lone worker list in the message list her chat list
	 * loads: it plays the default notification sound and leaves the audio out of call mode.
	 */
	@Test
	fun normalMessageAlertsWithTheNotificationSound() = PeerLink(server, "bob").use { bob ->
		val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
		audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0)
		val sound = DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
		ShadowMediaPlayer.addMediaInfo(sound, ShadowMediaPlayer.MediaInfo(60000, 0))
		val players = CopyOnWriteArrayList<ShadowMediaPlayer>()
		ShadowMediaPlayer.setCreateListener { _, player -> players += player }
		bob.send(MessageType.TAMessage, NorvivexProto.TAMessage.newBuilder().setChannelId(0).setType(-2).setRequest(true).setText("LWP: all well?").build())
		bob.nextText { it.text == "LWP: all well?" && it.sent }
		val (main, drawer) = openMainScreen("alice")
		enabledFeature(LwpListNavItem::class.java)
		openTile(main, drawer, ChatFeature::class.java)
		assertNotNull(waitFor(20) { players.firstOrNull { it.dataSource == sound && it.state == ShadowMediaPlayer.State.STARTED } })
		assertEquals(AudioManager.MODE_NORMAL, audio.mode)
	}

	/** bob's lone worker message shows as a row of alice's lone worker list, opened from her drawer. */
	@Test
	fun messageListShowsTheDispatchersMessage() = PeerLink(server, "bob").use { bob ->
		bob.send(MessageType.TAMessage, NorvivexProto.TAMessage.newBuilder().setChannelId(0).setType(-2).setRequest(true).setText("LWP: row check").build())
		bob.nextText { it.text == "LWP: row check" && it.sent }
		val rows = openFeatureScreen("alice", LwpListNavItem::class.java, LwpListFragment::class.java).requireView() as ListView
		val text = app.getString(ResourceLookup.find("LWP:").stringRes) + " row check"
		assertNotNull(waitFor(20) { (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tvMessage) }.firstOrNull { it.text.toString() == text } })
	}

	/** bob's normal lone worker message, pushed live while alice is signed in, alerts with the notification sound too. */
	@Test
	fun liveMessageAlertsWithTheNotificationSound() = PeerLink(server, "bob").use { bob ->
		val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
		audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0)
		val sound = DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
		ShadowMediaPlayer.addMediaInfo(sound, ShadowMediaPlayer.MediaInfo(60000, 0))
		val players = CopyOnWriteArrayList<ShadowMediaPlayer>()
		ShadowMediaPlayer.setCreateListener { _, player -> players += player }
		openMainScreen("alice")
		enabledFeature(LwpListNavItem::class.java)
		bob.send(MessageType.TAMessage, NorvivexProto.TAMessage.newBuilder().setChannelId(0).setType(-2).setRequest(true).setText("LWP: live check").build())
		assertNotNull(waitFor(20) { players.firstOrNull { it.dataSource == sound && it.state == ShadowMediaPlayer.State.STARTED } })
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

	/** On the yellow alarm screen the key opened, a tap on its clock prolongs the running alarm on the server, and its stop button ends it. */
	@Test
	fun yellowAlarmContinuedAndStoppedOnItsScreen() = PeerLink(server, "bob").use { bob ->
		activeLoneWorker(bob)
		enabledFeature(CalriRenFeature::class.java)
		app.sendBroadcast(Intent(SonimBroadcastReceiver.ACTION_SONIM_YELLOW_DOWN))
		val end = waitFor(20) { yellowAlarmEnd(4)?.takeIf { it > System.currentTimeMillis() } }!!
		app.sendBroadcast(Intent(SonimBroadcastReceiver.ACTION_SONIM_YELLOW_UP))
		val intent = waitFor(20) { shadowOf(app).nextStartedActivity?.takeIf { it.getStringExtra("feature") == CalriRenFeature::class.java.canonicalName } }!!
		mainScreen?.pause()?.stop()?.destroy()
		val main = Robolectric.buildActivity(MainDrawerActivity::class.java, intent).also { mainScreen = it }.setup().get()
		val screen = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? CalriRenScreen }!!
		// Once the screen shows the running alarm, its clock takes the tap.
		waitFor(10) { screen.presenter2?.modeStateSubject?.value?.takeIf { it == LwpState.ARMED } }!!
		screen.alarmClockView!!.performClick()
		assertNotNull(waitFor(20) { yellowAlarmEnd(4)?.takeIf { it > end } })
		screen.stopButton!!.performClick()
		assertNotNull(waitFor(20) { Unit.takeIf { yellowAlarmEnd(4) == null } })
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

	/**
	 * dave, an active lone worker with the further [settings] a dispatcher gives him, his accelerometer reporting
	 * [readings] (each the values and its time after the first, in ns) again and again: the lone worker's warning
	 * countdown shows ([during] runs while it does), and the type of the emergency its end raises on the server once
	 * [raised] (else null).
	 */
	private fun warningThenEmergency(bob: PeerLink, settings: JsonObject, vararg readings: Pair<FloatArray, Long>, raised: Boolean = true, during: () -> Unit = {}): String? {
		synchronized(server.restState) {
			server.restState.emergencies.clear()
			server.restState.loneWorkerSettings[4] = settings
		}
		val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
		val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
		shadowOf(sensors).addSensor(accelerometer)
		val dialogs = ArrayList<ActivityController<FlexDialogActivity>>()
		try {
			activeLoneWorker(bob)
			val start = System.nanoTime()
			val warning = waitFor(20) {
				for ((values, time) in readings) {
					shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).setTimestamp(start + time).build())
				}
				shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FlexDialogActivity::class.java.name }
					?.let { dialogs += Robolectric.buildActivity(FlexDialogActivity::class.java, it).setup() }
				dialogs.flatMap { it.get().supportFragmentManager.fragments }.firstOrNull { it is EmergencyDialog && it.view != null } as? EmergencyDialog
			}!!
			assertEquals(app.getString(R.string.lwp_settings_dialog_text), warning.alarmText!!.text.toString())
			during()
			if (!raised) return null
			val emergency = waitFor(30) { synchronized(server.restState) { server.restState.emergencies.firstOrNull { it.get("user_id").asInt == 4 && it.get("active").asBoolean } } }!!
			return emergency.get("type").asString
		} finally {
			synchronized(server.restState) { server.restState.loneWorkerSettings.remove(4) }
			synchronized(server.restState) { server.restState.emergencies.filter { it.get("user_id").asInt == 4 && it.get("active").asBoolean }.map { it.get("id") } }
				.forEach { id -> bob.rest("POST", "/actions/emergency/stop", JsonObject().apply { add("id", id) }) }
			dialogs.forEach { it.pause().stop().destroy() }
		}
	}

	/** A phone lying flat and still, as two readings 3 s apart report it. */
	private val lyingStill = arrayOf(floatArrayOf(0f, 0f, 9.8f) to 0L, floatArrayOf(0f, 0f, 9.8f) to 3_000_000_000L)

	/**
	 * dave's man-down detection (his phone within 30 degrees of flat for 2 s): lying still, his phone shows the lone
	 * worker's warning countdown (3 s), and its end raises a man-down emergency on the server.
	 */
	@Test
	fun manDownWarningRunsOutIntoEmergency() = PeerLink(server, "bob").use { bob ->
		assertEquals("MANDOWN", warningThenEmergency(bob, JsonObject().apply {
			addProperty("man_down", true); addProperty("degree", 30); addProperty("tilt_timer", 2); addProperty("warning_timer", 3)
		}, *lyingStill))
	}

	/** dave's movement tracking (2 s inactivity timer): his phone lying still past it gets the warning countdown, then a no-movement emergency. */
	@Test
	fun inactivityWarningRunsOutIntoEmergency() = PeerLink(server, "bob").use { bob ->
		assertEquals("MOVEMENT", warningThenEmergency(bob, JsonObject().apply {
			addProperty("track_movement", true); addProperty("inactivity_timer", 2); addProperty("warning_timer", 3)
		}, *lyingStill))
	}

	/** dave's fall detection (over 2 g for 100 ms): a hard knock on his phone gets the warning countdown, then a fall emergency. */
	@Test
	fun fallWarningRunsOutIntoEmergency() = PeerLink(server, "bob").use { bob ->
		assertEquals("FALL", warningThenEmergency(bob, JsonObject().apply {
			addProperty("fall_detection_enabled", true); addProperty("fall_threshold", 2.0); addProperty("free_fall_time", 100); addProperty("warning_timer", 3)
		}, floatArrayOf(0f, 0f, 30f) to 0L, floatArrayOf(0f, 0f, 30f) to 200_000_000L))
	}

	/**
	 * The dispatcher's update of dave's properties while the fall's warning counts down leaves his fall detection
	 * stopped (dave in a vehicle, so no sensor check is asked for over the warning).
	 */
	@Test
	fun propertiesDuringWarningLeaveDetectionStopped() {
		PeerLink(server, "bob").use { bob ->
			val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
			fun watched() = shadowOf(sensors).listeners.any { it is FallDetector }
			warningThenEmergency(bob, JsonObject().apply {
				addProperty("fall_detection_enabled", true); addProperty("fall_threshold", 2.0); addProperty("free_fall_time", 100); addProperty("warning_timer", 30)
				addProperty("is_vehicle", true)
			}, floatArrayOf(0f, 0f, 30f) to 0L, floatArrayOf(0f, 0f, 30f) to 200_000_000L, raised = false) {
				assertNotNull(waitFor(10) { Unit.takeIf { !watched() } })
				bob.rest("GET", "/api/lone_workers/4/enable")
				assertNull(waitFor(5) { Unit.takeIf { watched() } })
			}
		}
	}

	/** dave's periodic check (every 2 s) asks with the warning countdown, with no sensor reading at all. */
	@Test
	fun periodicCheckAsksAtItsPeriod() {
		PeerLink(server, "bob").use { bob ->
			warningThenEmergency(bob, JsonObject().apply {
				addProperty("periodic_check", true); addProperty("periodic_alarm_duration", 2); addProperty("warning_timer", 30)
			}, raised = false)
		}
	}

	@Test
	fun sensorCheckResultReachesServer() = PeerLink(server, "bob").use { bob ->
		synchronized(server.restState.loneWorkerAlarms) { server.restState.loneWorkerAlarms.sensorChecks.remove(4) }
		val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
		val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
		shadowOf(sensors).addSensor(accelerometer)
		val opened = ArrayList<ActivityController<*>>()
		fun startedCheck(): SensorCheckActivity {
			val intent = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == SensorCheckActivity::class.java.name } }!!
			return Robolectric.buildActivity(SensorCheckActivity::class.java, intent).also { opened += it }.setup().get()
		}
		try {
			val (main, drawer) = activeLoneWorker(bob)
			enabledFeature(SensorCheckFeature::class.java)
			// dave has made no sensor check yet: the app asks for one on its dialog screen, at once for the missing check
			// and again, a second after his properties came, for the login's check, whose prompt tells the time overdue
			// (answered before that, the second ask would come over the shortcuts selector below); its OK opens the check.
			val prompt = waitFor(30) {
				shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FlexDialogActivity::class.java.name }
					?.let { opened += Robolectric.buildActivity(FlexDialogActivity::class.java, it).setup() }
				opened.flatMap { (it.get() as FlexDialogActivity).supportFragmentManager.fragments }.firstOrNull {
					it is SensorCheckDialog && it.view?.findViewById<TextView>(R.id.textViewMessage)?.text?.toString()
						?.let { text -> text.isNotEmpty() && text != app.getString(R.string.dialog_sensor_check_text_24) } == true
				}
			}!!
			prompt.requireView().findViewById<View>(R.id.buttonOk).performClick()
			val activity = startedCheck()
			val dialog = waitFor(20) { activity.supportFragmentManager.fragments.firstOrNull { it is SensorCheckDialogFragment && it.view != null } as? SensorCheckDialogFragment }!!
			// Each step as the dialog shows it: the movement step passes on a shake, the others are skipped.
			var shown = ""
			while (true) {
				val step = waitFor(20) {
					activity.supportFragmentManager.fragments.firstOrNull { it is SensorResultFragment && it.view != null }
						?: dialog.mainText.text.toString().takeIf { it.isNotEmpty() && it != shown && dialog.isResumed }
				}!!
				if (step !is String) break
				shown = step
				if (activity.presenter!!.runningTest is MovementTest) {
					shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 12f, 9f)).build())
					assertNotNull(waitFor(10) { dialog.statusText.takeIf { it.visibility == View.VISIBLE && it.text == activity.getString(R.string.maptool_sensor_check_success) } })
				}
				dialog.nextButton.performClick()
			}
			(activity.supportFragmentManager.fragments.first { it is SensorResultFragment } as SensorResultFragment).nextButton.performClick()
			val result = waitFor(20) { server.restState.loneWorkerAlarms.let { synchronized(it) { it.sensorChecks[4] } } }!!
			assertFalse(result.get("success").asBoolean)
			val problems = result.get("problems").asString
			assertTrue(problems, problems.contains("EMERGENCY_CALL"))
			assertFalse(problems, problems.contains("MOVEMENT"))

			// A second check in the same session runs its steps again.
			// (the check's screen and the prompt's dialog screen are closed)
			opened.forEach { it.pause().stop().destroy() }
			opened.clear()
			// dave puts the sensor check's tile on his shortcuts grid (the selector offers it; its drawer entry and
			// the LWP menu's item are hidden) and taps it: the main screen it starts opens the check.
			openTile(main, drawer, MyTasstaFeature::class.java)
			val shortcuts = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? ShortcutsFragment }!!
			shortlist(shortcuts, R.string.feature_lwp_test)
			gridTile(shortcuts) { it is EventBanner && it.titleRes == R.string.feature_lwp_test }.performClick()
			val started = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == MainDrawerActivity::class.java.name } }!!
			opened += Robolectric.buildActivity(MainDrawerActivity::class.java, started).setup()
			val second = startedCheck()
			assertNotNull(waitFor(20) {
				second.supportFragmentManager.fragments.filterIsInstance<SensorCheckDialogFragment>().firstOrNull { it.view != null && it.mainText.text.isNotEmpty() }
			})
		} finally {
			opened.forEach { it.pause().stop().destroy() }
		}
	}
}
