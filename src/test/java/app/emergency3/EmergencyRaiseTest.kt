package app.emergency3

import android.view.View
import android.app.Notification
import android.app.NotificationManager
import android.widget.ProgressBar
import android.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import app.renrarex.RenraRexFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.features.emergency.view.EmergencyRedFragment
import com.norvivex.flex.novatek.R
import com.norvivex.flex.features.emergency.emergency_dialog.EmergencyDialog
import com.norvivex.flex.features.emergency.view.IncomingEmergencyDialog
import app.audio2.PhoneControl
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.channel.DownloadTask
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import norvivex.standin.PeerLink
import app.audio2.AudioController
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import com.norvivex.flex.SettingsStore
import features.map.actions.MapFeature
import map.fragment.MapFragment
import org.koin.core.context.GlobalContext
import org.junit.Test
import android.content.Intent
import com.norvivex.flex.service.hardware.sonim.SonimBroadcastReceiver
import org.junit.runner.RunWith
import androidx.recyclerview.widget.RecyclerView
import app.channels.ui.ChannelListFragment
import app.drawer2.DrawerAdapter
import channel.ChannelListController

/**
 * An emergency raised by dave from the PTT screen's emergency button: the confirm dialog counts down,
 * the stand-in gets /actions/emergency/start and bob sees it active; while it runs the red screen's
 * bar counts down his automatic talk, and a long press on the red screen ends it, leaving him in his
 * channel. One bob raises reaches dave (crisis team member): the incoming emergency screen opens and
 * the alarm sounds until bob ends it, and his map marks bob in emergency until then.
 */
@RunWith(FlexTestRunner::class)
class EmergencyRaiseTest : SignInSteps() {

	private fun active(userId: Int) = synchronized(server.restState) {
		server.restState.emergencies.filter { it.get("user_id").asInt == userId && it.get("active").asBoolean }.map(JsonObject::deepCopy)
	}

	/** dave's PTT screen's emergency button, once the emergency feature is on. */
	/** dave signed in, his emergency feature on and his event stream asking for emergencies. */
	private fun daveListens() {
		openMainScreen("dave")
		enabledFeature(EmergencyFeature::class.java)
		waitFor(20) { server.restState.streamWants("emergency").takeIf { it } }!!
	}

	/** [link]'s user raises an emergency of [type] through the stand-in's REST API, at [gps] (lat to lon) if given. */
	private fun raise(link: PeerLink, type: String = "SOS", gps: Pair<Double, Double>? = null) =
		link.rest("POST", "/actions/emergency/start", JsonObject().apply {
			add("emergency", JsonObject().apply {
				addProperty("type", type)
				gps?.let { (lat, lon) -> add("gps", JsonObject().apply { addProperty("lat", lat); addProperty("lon", lon) }) }
			})
		})

	/** dave's incoming emergency screen, on the dialog screen his client starts last for it. */
	private fun incomingScreen(): IncomingEmergencyDialog? {
		val dialogManager = AppComponentHolder.getModule(DialogManager::class.java)!!
		waitFor(20) { dialogManager.hasDialog(IncomingEmergencyDialog::class.java).takeIf { it } }!!
		val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, waitFor(10) {
			generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component!!.className == FlexDialogActivity::class.java.name }
		}).setup().get()
		return waitFor(10) { dialogs.supportFragmentManager.fragments.filterIsInstance<IncomingEmergencyDialog>().firstOrNull()?.takeIf { it.view != null } }
	}

	private fun emergencyButton(): View {
		synchronized(server.restState) { server.restState.emergencies.clear() }
		val (main, _) = openMainScreen("dave")
		enabledFeature(EmergencyFeature::class.java)
		val ptt = waitFor(10) { main.supportFragmentManager.findFragmentByTag(RenraRexFragment::class.java.name) as? RenraRexFragment }!!
		return waitFor(10) { ptt.views?.emergencyButton?.takeIf { it.visibility == View.VISIBLE && ptt.presenter != null } }!!
	}

	/** The dialog screen the app started, and its confirm dialog once shown. */
	private fun confirmDialog(): Pair<FlexDialogActivity, EmergencyDialog> {
		val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, waitFor(10) {
			shadowOf(app).nextStartedActivity?.takeIf { it.component!!.className == FlexDialogActivity::class.java.name }
		}).setup().get()
		return dialogs to waitFor(10) { dialogs.supportFragmentManager.fragments.filterIsInstance<EmergencyDialog>().firstOrNull()?.takeIf { it.view != null } }!!
	}

	@Test
	fun raiseFromButtonAndEnd() {
		val button = emergencyButton()
		val channel = server.channelOf("dave")
		button.performClick()
		// The confirm dialog opens on the dialog screen and sends when its countdown ends.
		val (dialogs, _) = confirmDialog()

		val raised = waitFor(20) { active(4).firstOrNull() }
		assertNotNull(raised)
		PeerLink(server, "bob").use { bob ->
			val listed = bob.rest("GET", "/api/emergency").getAsJsonArray("emergencies").map { it.asJsonObject }
			assertEquals(raised!!.get("id"), listed.single { it.get("active").asBoolean }.get("id"))
		}

		val red = waitFor(10) { dialogs.supportFragmentManager.fragments.filterIsInstance<EmergencyRedFragment>().firstOrNull()?.takeIf { it.view != null } }!!
		// Its bar counts down the seconds of dave's automatic talk (em_auto_ptt_timeout, 30 s).
		val bar = red.requireView().findViewById<ProgressBar>(R.id.progressBar)
		val left = waitFor(10) { bar.progress.takeIf { bar.visibility == View.VISIBLE && it in 1..29 } }!!
		assertNotNull(waitFor(5) { bar.progress.takeIf { it in 1 until left } })
		red.requireView().findViewById<View>(R.id.frmContent).performLongClick()
		assertEquals(emptyList<JsonObject>(), waitFor(15) { active(4).takeIf { it.isEmpty() } })
		// dave, who raised it in his channel and never left it, stays there.
		waitFor<Unit>(3) { null }
		assertEquals(channel, server.channelOf("dave"))
	}

	/** dave, moved from Team A to Team B, raises his emergency there; its end takes him back to Team B. */
	@Test
	fun endReturnsToTheChannelItWasRaisedIn() {
		val button = emergencyButton()
		AppComponentHolder.getModule(DownloadTask::class.java)!!.setMaxRetries(2)
		waitFor(10) { server.channelOf("dave")?.takeIf { it == 2 } }!!
		button.performClick()
		val (dialogs, _) = confirmDialog()
		assertNotNull(waitFor(20) { active(4).firstOrNull() })
		endOnRedScreen(dialogs)
		waitFor<Unit>(3) { null }
		assertEquals(2, server.channelOf("dave"))
		synchronized(server.lock) { server.users.values.first { it.name == "dave" }.channel = 1 }
	}

	/**
	 * While bob's emergency runs, a long press on dave's emergency button offers bob's emergency channel; its pick
	 * takes dave there.
	 */
	@Test
	fun emergencyChannelPickedFromTheButtonsMenu() {
		PeerLink(server, "bob").use { bob ->
			val button = emergencyButton()
			raise(bob)
			// bob's emergency channel: the one naming him as its creator.
			val (channel, name) = waitFor(20) { synchronized(server.lock) { server.channels.values.firstOrNull {
				it.config.containsKey("emergency") && it.config["dynamic_call_config"]?.let { json -> JsonParser.parseString(json).asJsonObject.get("creatorId").asInt } == bob.userId
			}?.let { it.id to it.name } } }!!
			waitFor<Unit>(3) { null }
			button.performLongClick()
			val menu = waitFor(10) { ShadowDialog.getLatestDialog() as? AlertDialog }!!
			val row = waitFor(10) { (0 until menu.listView.count).firstOrNull { menu.listView.adapter.getItem(it).toString() == name } }!!
			shadowOf(menu.listView).performItemClick(row)
			assertEquals(channel, waitFor(15) { server.channelOf("dave")?.takeIf { it == channel } })
			// bob's end takes the channel away; dave's next sign-in is in Team A again.
			bob.rest("POST", "/actions/emergency/stop", JsonObject())
			synchronized(server.lock) { server.users.values.first { it.name == "dave" }.channel = 1 }
		}
	}

	/** In covert emergency (coem) a channel dave picks in his channel list while his own emergency runs ends it. */
	@Test
	fun covertEmergencyEndsWhenAnotherChannelIsPicked() {
		server.setUserConfig("dave", "coem", "1")
		try {
			// covert: no confirm dialog, it counts down unseen
			emergencyButton().performClick()
			assertNotNull(waitFor(20) { active(4).firstOrNull() })
			waitFor(15) { server.channelOf("dave")?.takeIf { it > 2 } }!!
			val main = mainScreen!!.get()
			openTile(main, main.findViewById<RecyclerView>(R.id.lv_drawer_list).adapter as DrawerAdapter, ChannelListController::class.java)
			channelRow(waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? ChannelListFragment }!!, "Team B").performClick()
			assertEquals(emptyList<JsonObject>(), waitFor(15) { active(4).takeIf { it.isEmpty() } })
			assertEquals(2, waitFor(10) { server.channelOf("dave")?.takeIf { it == 2 } })
		} finally {
			synchronized(server.lock) { server.users.values.first { it.name == "dave" }.let { it.config.remove("coem"); it.channel = 1 } }
		}
	}

	/** A press of the phone's SOS key (its down and up broadcasts). */
	private fun pressSos() {
		app.sendBroadcast(Intent(SonimBroadcastReceiver.ACTION_SONIM_SOS_DOWN))
		app.sendBroadcast(Intent(SonimBroadcastReceiver.ACTION_SONIM_SOS_UP))
	}

	/** The phone's SOS key: a press raises the emergency (after dave's 5 s pre-alarm), a press while it runs ends it. */
	@Test
	fun raiseFromSosKeyAndEnd() {
		synchronized(server.restState) { server.restState.emergencies.clear() }
		openMainScreen("dave")
		enabledFeature(EmergencyFeature::class.java)
		pressSos()
		assertEquals("SOS", waitFor(20) { active(4).firstOrNull() }?.get("type")?.asString)
		// Once the red emergency screen shows, a press ends it.
		val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, waitFor(10) {
			shadowOf(app).nextStartedActivity?.takeIf { it.component!!.className == FlexDialogActivity::class.java.name }
		}).setup().get()
		assertNotNull(waitFor(10) { dialogs.supportFragmentManager.fragments.filterIsInstance<EmergencyRedFragment>().firstOrNull()?.takeIf { it.view != null } })
		pressSos()
		assertEquals(emptyList<JsonObject>(), waitFor(15) { active(4).takeIf { it.isEmpty() } })
	}

	/** With the SOS key switched off in the settings (use_hw_intents_sos), its press raises nothing. */
	@Test
	fun sosKeySwitchedOffRaisesNothing() {
		synchronized(server.restState) { server.restState.emergencies.clear() }
		openMainScreen("dave")
		enabledFeature(EmergencyFeature::class.java)
		GlobalContext.get().get<SettingsStore>().prefs.edit().putBoolean("use_hw_intents_sos", false).commit()
		pressSos()
		waitFor<Unit>(5) { null }
		assertEquals(emptyList<JsonObject>(), active(4))
	}

	/**
	 * With dave's SOS key delay (hwpat, 2 s) a press released before it raises nothing, not even the
	 * pre-alarm; a press held past it raises the emergency.
	 */
	/** Ends dave's running emergency as he does: a long press on the red screen of the dialog screen [dialogs]. */
	private fun endOnRedScreen(dialogs: FlexDialogActivity) {
		val red = waitFor(10) { dialogs.supportFragmentManager.fragments.filterIsInstance<EmergencyRedFragment>().firstOrNull()?.takeIf { it.view != null } }!!
		// Once the client has the stand-in's id for it (the end names it; without one it sends no stop).
		val sent = enabledFeature(EmergencyFeature::class.java).emergencyController.getCallInfo() as emergency3.EmergencyManager
		waitFor(10) { sent.event?.event?.id?.takeIf { it > 0 } }!!
		red.requireView().findViewById<View>(R.id.frmContent).performLongClick()
		assertEquals(emptyList<JsonObject>(), waitFor(15) { active(4).takeIf { it.isEmpty() } })
	}

	@Test
	fun sosKeyReleasedWithinItsDelayRaisesNothing() {
		synchronized(server.restState) { server.restState.emergencies.clear() }
		server.setUserConfig("dave", "hwpat", "2")
		try {
			openMainScreen("dave")
			enabledFeature(EmergencyFeature::class.java)
			pressSos()
			waitFor<Unit>(4) { null }
			assertEquals(emptyList<JsonObject>(), active(4))
			assertFalse(AppComponentHolder.getModule(DialogManager::class.java)!!.hasDialog(EmergencyDialog::class.java))
			app.sendBroadcast(Intent(SonimBroadcastReceiver.ACTION_SONIM_SOS_DOWN))
			assertEquals("SOS", waitFor(20) { active(4).firstOrNull() }?.get("type")?.asString)
		} finally {
			if (active(4).isNotEmpty()) endOnRedScreen(Robolectric.buildActivity(FlexDialogActivity::class.java, waitFor(10) {
				shadowOf(app).nextStartedActivity?.takeIf { it.component!!.className == FlexDialogActivity::class.java.name }
			}).setup().get())
			synchronized(server.lock) { server.users.values.first { it.name == "dave" }.config.remove("hwpat") }
		}
	}

	@Test
	fun cancelInConfirmDialogSendsNothing() {
		emergencyButton().performClick()
		val (_, confirm) = confirmDialog()
		confirm.requireView().findViewById<View>(R.id.pw_alarm_spinner).performClick()
		// Past the countdown (the user's emergency warning time, 5 s), nothing reached the server.
		waitFor<Unit>(8) { null }
		assertEquals(emptyList<JsonObject>(), active(4))
	}

	@Test
	fun endedBeforeTheServerAnsweredItsStartIsEndedThere() {
		val button = emergencyButton()
		val sent = enabledFeature(EmergencyFeature::class.java).emergencyController.getCallInfo() as emergency3.EmergencyManager
		// The stand-in answers the start only once this lock is let go, so dave ends it before his client has its id.
		synchronized(server.restState) {
			button.performClick()
			val (dialogs, _) = confirmDialog()
			waitFor(20) { sent.event }!!
			val red = waitFor(10) { dialogs.supportFragmentManager.fragments.filterIsInstance<EmergencyRedFragment>().firstOrNull()?.takeIf { it.view != null } }!!
			red.requireView().findViewById<View>(R.id.frmContent).performLongClick()
			waitFor(10) { Unit.takeIf { sent.event == null } }
		}
		val daves = { synchronized(server.restState) { server.restState.emergencies.filter { it.get("user_id").asInt == 4 }.map(JsonObject::deepCopy) } }
		assertEquals(listOf(false), waitFor(15) { daves().map { it.get("active").asBoolean }.takeIf { it == listOf(false) } } ?: daves().map { it.get("active").asBoolean })
	}

	@Test
	fun runningEmergencyIsNotRaisedTwice() {
		val button = emergencyButton()
		button.performClick()
		val (dialogs, _) = confirmDialog()
		try {
			assertNotNull(waitFor(20) { active(4).firstOrNull() })
			button.performClick()
			waitFor<Unit>(8) { null }
			assertEquals(1, active(4).size)
		} finally {
			if (active(4).isNotEmpty()) endOnRedScreen(dialogs)
		}
	}

	/**
	 * The confirm dialog's countdown sounds from the sound pool, looped; the transmitted emergency's
	 * alarm follows, at the event sound volume (50 %); ending the emergency stops it.
	 */
	@Test
	fun countdownAndAlarmSoundFromThePool() {
		val button = emergencyButton()
		val audio = host.callService.service
		val pool = shadowOf(waitFor(10) { audio.soundPool }!!)
		// The system has loaded the sound files.
		pool.notifyResourceLoaded(R.raw.snd_emergency_counter, true)
		pool.notifyResourceLoaded(R.raw.snd_emergency_alarm, true)
		assertNotNull(waitFor(10) { audio.activeSounds[AudioController.SOUND_EMERGENCY_TRANSMIT]?.takeIf { it.loaded } })
		button.performClick()
		val (dialogs, _) = confirmDialog()
		val counter = waitFor(10) { pool.getResourcePlaybacks(R.raw.snd_emergency_counter).firstOrNull() }!!
		assertEquals(-1, counter.loop)

		assertNotNull(waitFor(20) { active(4).firstOrNull() })
		val alarm = waitFor(10) { pool.getResourcePlaybacks(R.raw.snd_emergency_alarm).firstOrNull() }!!
		assertEquals(0.5f, alarm.leftVolume)
		assertEquals(-1, alarm.loop)
		val red = waitFor(10) { dialogs.supportFragmentManager.fragments.filterIsInstance<EmergencyRedFragment>().firstOrNull()?.takeIf { it.view != null } }!!
		red.requireView().findViewById<View>(R.id.frmContent).performLongClick()
		assertNotNull(waitFor(15) { audio.activeSounds[AudioController.SOUND_EMERGENCY_TRANSMIT]?.takeIf { it.pause && it.playId == -1 } })
	}

	@Test
	fun receiveFromBobUntilHeEndsIt() {
		synchronized(server.restState) { server.restState.emergencies.clear() }
		PeerLink(server, "bob").use { bob ->
			daveListens()
			raise(bob)

			// dave's client opens the incoming emergency screen (on the dialog screen it starts last) and sounds the alarm.
			val incoming = incomingScreen()
			assertNotNull(incoming)
			val audio = AppComponentHolder.getModule(PhoneControl::class.java)!!
			assertTrue(audio.isRinging())

			bob.rest("POST", "/actions/emergency/stop", JsonObject())
			// The incoming emergency screen closes and the alarm stops.
			val dialogManager = AppComponentHolder.getModule(DialogManager::class.java)!!
			assertNotNull(waitFor(15) { (!dialogManager.hasDialog(IncomingEmergencyDialog::class.java) && !audio.isRinging()).takeIf { it } })
		}
	}

	/**
	 * bob's SOS is no video emergency (his config has no v_em, only the ptv call right): dave's incoming
	 * emergency screen shows its audio background, not the video player, and his notification names bob.
	 */
	@Test
	fun audioEmergencyIsNotShownAsVideo() {
		synchronized(server.restState) { server.restState.emergencies.clear() }
		PeerLink(server, "bob").use { bob ->
			daveListens()
			raise(bob)
			val incoming = incomingScreen()!!
			val screen = waitFor(10) { incoming.binding?.takeIf { it.audioBackground.visibility == View.VISIBLE || it.videoPlayer.visibility == View.VISIBLE } }!!
			assertEquals(View.VISIBLE, screen.audioBackground.visibility)
			assertEquals(View.GONE, screen.videoPlayer.visibility)
			val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
			assertNotNull(waitFor(10) { notifications.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE) == "bob" } })
			bob.rest("POST", "/actions/emergency/stop", JsonObject())
		}
	}

	/** With bob's and alice's emergencies, a tap on dave's incoming screen's event opens their list, and alice's row selects hers. */
	@Test
	fun anotherIncomingEmergencyPickedFromTheList() {
		synchronized(server.restState) { server.restState.emergencies.clear() }
		PeerLink(server, "bob").use { bob -> PeerLink(server, "alice").use { alice ->
			daveListens()
			for (link in listOf(bob, alice)) raise(link)
			val incoming = incomingScreen()!!
			val badged = incoming.binding!!.badgedView
			waitFor(20) { badged.emergencies.takeIf { it.size == 2 } }!!
			badged.binding.mainItem.llIncomingEmergencyItemContainer.performClick()
			val row = waitFor(10) {
				badged.binding.events.findViewHolderForAdapterPosition(badged.emergencies.indexOfFirst { it.userId == 1 })?.itemView?.takeIf { it.isShown }
			}!!
			row.performClick()
			assertEquals(1, waitFor(10) { incoming.viewModel.selectedEvent.value?.userId?.takeIf { it == 1 } })
			assertFalse(badged.binding.events.isShown)
			for (link in listOf(bob, alice)) link.rest("POST", "/actions/emergency/stop", JsonObject())
		} }
	}

	/** bob's emergency with a position shows it on dave's incoming screen; picking alice's, without one, takes it off. */
	@Test
	fun positionLeavesWithAnEmergencyWithoutOne() {
		synchronized(server.restState) { server.restState.emergencies.clear() }
		PeerLink(server, "bob").use { bob -> PeerLink(server, "alice").use { alice ->
			daveListens()
			raise(bob, gps = 48.21 to 16.37)
			raise(alice)
			val incoming = incomingScreen()!!
			val screen = incoming.binding!!
			val badged = screen.badgedView
			waitFor(20) { badged.emergencies.takeIf { it.size == 2 } }!!
			fun pick(userId: Int) {
				badged.binding.mainItem.llIncomingEmergencyItemContainer.performClick()
				waitFor(10) { badged.binding.events.findViewHolderForAdapterPosition(badged.emergencies.indexOfFirst { it.userId == userId })?.itemView?.takeIf { it.isShown } }!!.performClick()
				waitFor(10) { incoming.viewModel.selectedEvent.value?.userId?.takeIf { it == userId } }!!
			}
			pick(2)
			assertNotNull(waitFor(10) { screen.coordinatesText.takeIf { it.isShown && it.text.contains("48.21") } })
			pick(1)
			assertNotNull(waitFor(10) { screen.locationCard.takeIf { it.visibility == View.GONE } })
			assertFalse(screen.coordinatesText.isShown)
			for (link in listOf(bob, alice)) link.rest("POST", "/actions/emergency/stop", JsonObject())
		} }
	}

	/**
	 * bob runs two emergencies (SOS, man down); the end of his SOS leaves him in emergency: when alice's
	 * emergency has come and gone, dave's client still counts bob's and the alarm rings on.
	 */
	@Test
	fun endOfOneOfTwoEmergenciesKeepsTheAlarm() {
		synchronized(server.restState) { server.restState.emergencies.clear() }
		PeerLink(server, "bob").use { bob -> PeerLink(server, "alice").use { alice ->
			daveListens()
			raise(bob, "SOS")
			raise(bob, "MANDOWN")
			val audio = AppComponentHolder.getModule(PhoneControl::class.java)!!
			assertNotNull(waitFor(20) { audio.isRinging().takeIf { it } })
			val sos = active(2).single { it.get("type").asString == "SOS" }.get("id").asInt
			bob.rest("POST", "/actions/emergency/stop", JsonObject().apply { addProperty("id", sos) })

			raise(alice, "SOS")
			assertNotNull(waitFor(10) { active(1).firstOrNull() })
			waitFor<Unit>(3) { null }
			alice.rest("POST", "/actions/emergency/stop", JsonObject())
			// Past the alarm's 2 s throttle after alice's emergency channel went.
			waitFor<Unit>(5) { null }
			assertEquals(1, active(2).size)
			assertTrue(audio.isRinging())
		} }
	}

	@Test
	fun receivedEmergencyIsMarkedOnTheMap() {
		synchronized(server.restState) { server.restState.emergencies.clear() }
		// bob shares his location (allow_sl): the map's redraw at his move into the emergency channel keeps him
		val bobConfig = server.users.values.first { it.name == "bob" }.config
		bobConfig["allow_sl"] = "1"
		try { PeerLink(server, "bob").use { bob ->
			GlobalContext.get().get<SettingsStore>().prefs.edit().putString("pref_local_map_engine", "2").commit()
			val map = openFeatureScreen("dave", MapFeature::class.java, MapFragment::class.java)
			val router = waitFor(10) { map.presenter.takeIf { it.viewAttached }?.userManager }!!
			waitFor(20) { server.restState.streamWants("emergency").takeIf { it } }!!
			raise(bob, gps = 48.21 to 16.37)
			val marked = waitFor(20) { router.users[2]?.takeIf { it.emergency } }!!
			assertEquals(48.21, marked.position.latitude, 1e-6)

			bob.rest("POST", "/actions/emergency/stop", JsonObject())
			assertNotNull(waitFor(15) { router.users[2]?.takeIf { !it.emergency } })
		} } finally { bobConfig.remove("allow_sl") }
	}
}
