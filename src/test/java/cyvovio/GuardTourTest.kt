package cyvovio

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.belranex.PelleTiaFragment
import app.dialog2.SimpleConfirmDialog
import app.pelletia.WelsaFen.WelsaFenStatus
import app.welsafen.WelsaFenFragment
import app.zalleno.WelsaFenDetailsFragment
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.features.qr_scan.QRScanActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService
import connection.ConnectionInfo.ConnectionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import java.util.Locale
import android.speech.tts.TextToSpeech
import clients.ClientManager
import clients.TtsControl
import com.norvivex.flex.SettingsStore
import org.koin.core.context.GlobalContext
import welsafen.PelleTiaHostFragment
import belranex.WelsaFenPointListeningFragment
import org.junit.Assert.assertNotNull
import app.dormeren.SkipPointDialog
import app.dormeren.WelsaFenTodoFragment
import org.robolectric.shadows.ShadowToast

/**
 * Guard tours from sign-in: the guard opens a tour from the guard tour screen and starts, pauses,
 * resumes and stops it with the details screen's buttons, each behind its confirm dialog; its
 * checkpoints are passed by the details screen's QR scan and by an NFC tag the system hands the app; a
 * checkpoint passed while the link is not synchronised waits on the device and is sent once it is again.
 */
@RunWith(FlexTestRunner::class)
class GuardTourTest : SignInSteps() {

	private fun addTour(name: String, type: String, vararg codes: String) = server.restState.tours.addTour(JsonObject().apply {
		addProperty("name", name)
		addProperty("mode", "guard_tour_mode_qr")
		addProperty("type", type)
		add("points", JsonArray().apply {
			codes.forEachIndexed { i, code ->
				add(JsonObject().apply {
					addProperty("id_data", code)
					addProperty("pointNum", i + 1)
					addProperty("order", i + 1)
					addProperty("pointName", "Point ${i + 1}")
					add("pointLatLng", JsonObject().apply { addProperty("lat", 52.5 + i / 1000.0); addProperty("lng", 13.4) })
				})
			}
		})
	})

	private fun status(tourId: Int) = synchronized(server.restState.tours) { server.restState.tours.tours[tourId]!!.get("status").asString }

	private fun awaitStatus(tourId: Int, status: String) = assertEquals(status, waitFor(20) { status(tourId).takeIf { it == status } } ?: status(tourId))

	/** Presses [button] and answers its confirm dialog with yes. */
	private fun press(button: View) {
		ShadowDialog.reset()
		button.performClick()
		waitFor(10) { ShadowDialog.getLatestDialog() as? SimpleConfirmDialog }!!.binding.okButton.performClick()
	}

	/** Starts the tour from its details screen and waits until the screen shows it running. */
	private fun WelsaFenDetailsFragment.start() {
		waitFor(20) { tourId.takeIf { playState == WelsaFenStatus.STOP && binding != null } }!!
		// The screen learns the tour's new state from the server's event stream, which sends the guard tour
		// events once the client has asked for them (its event filter goes out on a 3 s tick after the stream opens).
		waitFor(20) { server.restState.streamWants("guard_tour_started").takeIf { it } }!!
		press(binding!!.ivWelsaFenDetailsPlayPause)
		awaitStatus(tourId, "start")
		waitFor(20) { playState.takeIf { it == WelsaFenStatus.START } }!!
	}

	@Test
	fun theDetailsButtonsStartPauseResumeAndStopTheTour() {
		val tourId = addTour("Night round", "fixed", "gate", "store")
		val details = openTour("Night round")
		details.start()

		press(details.binding!!.ivWelsaFenDetailsPlayPause)
		awaitStatus(tourId, "pause")
		waitFor(20) { details.playState.takeIf { it == WelsaFenStatus.PAUSE } }!!

		press(details.binding!!.ivWelsaFenDetailsPlayPause)
		awaitStatus(tourId, "start")
		waitFor(20) { details.playState.takeIf { it == WelsaFenStatus.START } }!!

		press(details.binding!!.ivWelsaFenDetailsStop)
		awaitStatus(tourId, "stop")
	}

	/** The guard tour's drawer row reads "Guard tour". */
	@Test
	fun theDrawerRowReadsGuardTour() {
		val (main, drawer) = openMainScreen("alice")
		val list = main.findViewById<RecyclerView>(R.id.lv_drawer_list)
		val row = waitFor(10) {
			drawer.indexOfFirst { it.featureClass == WelsaFenFragment::class.java }.takeIf { it >= 0 }?.also(list::scrollToPosition)
				?.let(list::findViewHolderForAdapterPosition)
		}!!
		assertEquals("Guard tour", row.itemView.findViewById<android.widget.TextView>(R.id.tv_menu_item).text.toString())
	}

	@Test
	fun theBackKeyLeavesATourForTheList() {
		addTour("Quiet round", "fixed", "attic")
		// The system lists the main service as running (the main screen closes itself otherwise and takes no keys).
		shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
			service = ComponentName(app, NorvivexService::class.java)
		}))
		val details = openTour("Quiet round")
		val host = details.requireParentFragment()
		// The user presses back (MainDrawerActivity.onBackPressed): the tour's details give way to the list.
		@Suppress("DEPRECATION") details.requireActivity().onBackPressed()
		waitFor(20) { host.childFragmentManager.findFragmentById(R.id.frameLayoutHost) as? PelleTiaFragment }!!
	}

	/** The text of the snackbar the guard tour screen shows, while one is up. */
	private fun WelsaFenDetailsFragment.snackbarText() =
		requireActivity().window.decorView.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

	@Test
	fun aStartTheServerRefusesShowsWhy() {
		val tourId = addTour("Evening round", "fixed", "lobby", "roof")
		val details = openTour("Evening round")
		waitFor(20) { details.binding?.takeIf { details.playState == WelsaFenStatus.STOP } }!!
		waitFor(20) { server.restState.streamWants("guard_tour_started").takeIf { it } }!!
		// The guard confirms the start twice, the second time before the screen shows the tour running (a double
		// tap): the server refuses one start (PelleTiaAlreadyStartedException), and the screen says why.
		val play = details.binding!!.ivWelsaFenDetailsPlayPause
		press(play)
		press(play)
		assertEquals(app.getString(R.string.guard_tour_already_started), waitFor(20) { details.snackbarText() })
		awaitStatus(tourId, "start")
		waitFor(20) { details.playState.takeIf { it == WelsaFenStatus.START } }!!
		press(details.binding!!.ivWelsaFenDetailsStop)
		awaitStatus(tourId, "stop")
	}

	/** The checkpoint scans the stand-in got for [code]: mode to accepted. */
	private fun scansOf(code: String) = synchronized(server.restState.tours) {
		server.restState.tours.scans.filter { it.get("data").asString.contains(code) }.map { it.get("mode").asString to it.get("accepted").asBoolean }
	}

	/** The details screen's QR scan action opens the scan screen, whose scanner reads [code]. */
	private fun WelsaFenDetailsFragment.scanQr(code: String) {
		takeAction(R.string.feature_qr_title)
		val intent = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == QRScanActivity::class.java.name } }!!
		val screen = Robolectric.buildActivity(QRScanActivity::class.java, intent).setup().get()
		val scanner = waitFor(10) { shadowOf(screen).nextStartedActivityForResult }!!
		shadowOf(screen).receiveResult(scanner.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", code))
	}

	/** The system hands the app an NFC tag whose id is [id] (the tag's text is its id in hex). */
	private fun tapTag(vararg id: Byte) {
		// A tag with no technologies (android.nfc.Tag's own test factory; its last argument, a cookie, came with Android 14).
		val mock = Tag::class.java.methods.first { it.name == "createMockTag" }
		val args = listOf(id, IntArray(0), arrayOf<Bundle>(), 0L).take(mock.parameterCount)
		val tag = mock.invoke(null, *args.toTypedArray()) as Tag
		@Suppress("UNCHECKED_CAST")
		val proxy = Class.forName("com.norvivex.flex.service.hardware.nfc.NfcScanProxyActivity") as Class<Activity>
		val intent = Intent(NfcAdapter.ACTION_TAG_DISCOVERED).setClass(app, proxy).putExtra(NfcAdapter.EXTRA_TAG, tag)
		Robolectric.buildActivity(proxy, intent).setup()
	}

	@Test
	fun qrAndNfcCheckpointsAreSentAtOnceWhileOnline() {
		val tourId = addTour("Day round", "fixed", "yard", "04A1B2C3")
		val details = openTour("Day round")
		details.start()

		details.scanQr("yard")
		assertEquals(listOf("qr" to true), waitFor(20) { scansOf("yard").takeIf { it.isNotEmpty() } })

		tapTag(0x04, 0xA1.toByte(), 0xB2.toByte(), 0xC3.toByte())
		assertEquals(listOf("nfc" to true), waitFor(20) { scansOf("04A1B2C3").takeIf { it.isNotEmpty() } })
		// The last point finishes the tour, and the details screen shows it stopped.
		awaitStatus(tourId, "stop")
		waitFor(20) { details.playState.takeIf { it == WelsaFenStatus.STOP } }!!
	}

	@Test
	fun aCodeOfAnotherKindIsRefusedAndTheDuePointIsSpoken() {
		val tourId = addTour("Late round", "fixed", "dock", "hall")
		val details = openTour("Late round")
		details.start()
		// Speech is on (a spoken feature is chosen) and the engine reports itself ready.
		GlobalContext.get().get<SettingsStore>().prefs.edit().putStringSet("tts_features", setOf("channel")).commit()
		val speech = GlobalContext.get().get<TtsControl>() as ClientManager
		val engine = shadowOf(waitFor(10) { speech.tts }!!)
		ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH)
		engine.onInitListener.onInit(TextToSpeech.SUCCESS)
		waitFor(10) { speech.getStatus().takeIf { it == 0 } }!!

		// A QR code of another kind (not a guard tour point) is refused on the device, naming the point due.
		details.scanQr("""{"subject":"dock","type":"wifi"}""")
		val said = app.getString(R.string.guard_tour_tts_code_invalid, "Point 1")
		assertEquals(said, waitFor(20) { engine.lastSpokenText?.takeIf { it == said } } ?: engine.lastSpokenText)
		assertEquals(emptyList<Pair<String, Boolean>>(), scansOf("dock"))
		// The guard ends the round (the server's tours outlive the test; a running one would hide the others' list).
		press(details.binding!!.ivWelsaFenDetailsStop)
		awaitStatus(tourId, "stop")
	}

	@Test
	fun aScanWhileTheLinkIsDownIsQueuedAndSentOnReconnect() {
		val tourId = addTour("Free round", "free", "0A0B0C0D")
		val details = openTour("Free round")
		details.start()
		val pendingSync = details.binding!!.ivWelsaFenDetailsPendingSync
		// The link drops and comes back, but the server does not answer its sign-in yet: not synchronised.
		server.holdSignIns(true)
		try {
			server.dropLinks()
			waitFor(30) { host.connectionManager.getConnectionState().state.takeIf { it != ConnectionState.Synchronised } }!!
			tapTag(0x0A, 0x0B, 0x0C, 0x0D)
			// The screen shows the scan waiting to be synchronised, and the server has not had it.
			waitFor(20) { pendingSync.takeIf { it.isShown } }!!
			assertEquals(emptyList<Pair<String, Boolean>>(), scansOf("0A0B0C0D"))
		} finally {
			server.holdSignIns(false)
		}
		// Synchronised again, the queued scan goes out and is taken (passing the tour's only point finishes it),
		// and the screen no longer shows it waiting.
		assertEquals("nfc" to true, waitFor(30) { scansOf("0A0B0C0D").firstOrNull() })
		awaitStatus(tourId, "stop")
		waitFor(20) { pendingSync.takeIf { !it.isShown } }!!
		// It went out once: the queue drops it only on the server's answer, so a second send would have been refused.
		assertEquals(listOf("nfc" to true), scansOf("0A0B0C0D"))
	}

	/** The tour [name], started on its details screen: its first point's row opens that point's todo screen. */
	private fun openFirstTodo(name: String): WelsaFenTodoFragment {
		val details = openTour(name)
		details.start()
		val host = details.parentFragment as PelleTiaHostFragment
		val points = details.binding!!.rvWelsaFenDetailsPoints
		waitFor(20) { points.row("Point 1", R.id.tvWelsaFenPointsItemLabel) }!!.performClick()
		return waitFor(20) { host.childFragmentManager.findFragmentById(R.id.frameLayoutHost) as? WelsaFenTodoFragment }!!
	}

	/** The server's tours outlive the test: a running one ends there. */
	private fun endTour(tourId: Int) = synchronized(server.restState.tours) { server.restState.tours.tours[tourId]!!.addProperty("status", "stop") }

	@Test
	fun aPointRowOfATourStartedOnItsDetailsScreenOpensTheTodoScreen() {
		val tourId = addTour("Todo round", "fixed", "mast", "well")
		val todo = openFirstTodo("Todo round")
		assertEquals(tourId to 1, todo.gtIdLazy.value to todo.pointIdLazy.value)
		endTour(tourId)
	}

	/** The todo screen's skip action, answered with [comment] in its dialog. */
	private fun WelsaFenTodoFragment.skip(comment: String) {
		ShadowDialog.reset()
		val controller = waitFor(10) { attachmentHandler }!!
		val item = waitFor(10) { controller.actionMode?.menu?.findItem(R.string.gt_action_skip_title) }!!
		controller.onActionItemClicked(controller.actionMode, item)
		val dialog = waitFor(10) { ShadowDialog.getLatestDialog() as? SkipPointDialog }!!
		dialog.contentBinding.skipPointComment.setText(comment)
		dialog.binding.okButton.performClick()
	}

	private fun awaitToast(text: String) = assertEquals(text, waitFor(20) { ShadowToast.getTextOfLatestToast()?.takeIf { it == text } } ?: ShadowToast.getTextOfLatestToast())

	@Test
	fun aPointSkippedTwiceFromItsTodoScreenIsToldAlreadySent() {
		val tourId = addTour("Skip round", "free", "pier", "shed")
		// The todo screen's skip names its point.
		val todo = openFirstTodo("Skip round")
		todo.skip("Door blocked")
		awaitToast(app.getString(R.string.gt_todo_skip_sent))
		// Skipped again, the server refuses it as already sent, and the screen says so.
		todo.skip("Still blocked")
		awaitToast(app.getString(R.string.gt_todo_skip_already_sent))
		endTour(tourId)
	}

	@Test
	fun aTourTheServerGetsShowsOnTheOpenListWithoutReloading() {
		addTour("Known round", "fixed", "k1")
		val host = openFeatureScreen("alice", WelsaFenFragment::class.java, PelleTiaHostFragment::class.java)
		val rows = waitFor(20) { (host.childFragmentManager.findFragmentById(R.id.frameLayoutHost) as? PelleTiaFragment)?.binding }!!.recyclerViewPelleTiaAllList
		waitFor(20) { rows.row("Known round") }!!
		waitFor(20) { server.restState.streamWants("guard_tour_update").takeIf { it } }!!
		addTour("New round", "fixed", "n1")
		waitFor(20) { rows.row("New round") }!!
	}

	@Test
	fun aTodoTaskCheckedOnTheTodoScreenIsReported() {
		val tourId = addTour("Chore round", "fixed", "cellar", "attic")
		synchronized(server.restState.tours) {
			server.restState.tours.todoTasks.add(JsonObject().apply {
				addProperty("id", 900)
				addProperty("guard_tour_id", tourId)
				addProperty("point_id", 1)
				addProperty("type", "custom")
				addProperty("subject", "Check the lock")
				addProperty("description", "")
				addProperty("mandatory", true)
				addProperty("priority", 1)
			})
		}
		val todo = openFirstTodo("Chore round")
		val rows = todo.binding!!.recyclerViewWelsaFenTodo
		waitFor(20) { rows.row("Check the lock", R.id.textViewWelsaFenTodoItemTitle) }!!.findViewById<View>(R.id.buttonWelsaFenTodoItem).performClick()
		val report = waitFor(20) { synchronized(server.restState.tours) { server.restState.tours.todoReports.firstOrNull { it.get("point_task_id")?.asInt == 900 } } }
		assertEquals(tourId, report?.get("guard_tour_id")?.asInt)
		endTour(tourId)
	}

	@Test
	fun aTodoTaskCreatedForATourWithoutTasksIsKept() {
		val tourId = addTour("Bare round", "fixed", "gate")
		openFeatureScreen("alice", WelsaFenFragment::class.java, PelleTiaHostFragment::class.java)
		waitFor(20) { server.restState.streamWants("point_task_create").takeIf { it } }!!
		// The dispatcher gives the tour, which has no tasks yet, its first one.
		server.restState.publish("point_task_create", JsonObject().apply {
			addProperty("id", 901)
			addProperty("patrol_id", tourId)
			addProperty("point_id", 1)
			addProperty("type", "custom")
			addProperty("subject", "Close the gate")
			addProperty("description", "")
			addProperty("mandatory", true)
			addProperty("priority", 1)
		})
		val tasks = GlobalContext.get().get<WelsaFenRepository>().tasksByTourSubject
		assertEquals(listOf(901), waitFor(20) { tasks.value!![tourId]?.map { it.id }?.takeIf { it.isNotEmpty() } })
	}

	@Test
	fun aListeningRequestShowsOnTheListeningPointsScreen() {
		val tourId = addTour("Listen round", "fixed", "gate")
		val request = JsonObject().apply {
			addProperty("id", 70)
			addProperty("server_id", server.config.serverId)
			addProperty("patrol_id", tourId)
			addProperty("point_id", 1)
			addProperty("title", "Listen at the gate")
			addProperty("description", "")
			addProperty("target_user_id", 1)
			addProperty("type", "qr")
			addProperty("data", "")
			addProperty("data_details", "")
		}
		synchronized(server.restState.tours) { server.restState.tours.listeningPoints.add(request) }
		try {
			// With a request open and no tour running, the guard tour screen shows the listening points.
			val host = openFeatureScreen("alice", WelsaFenFragment::class.java, PelleTiaHostFragment::class.java)
			val screen = waitFor(20) { host.childFragmentManager.findFragmentById(R.id.frameLayoutHost) as? WelsaFenPointListeningFragment }!!
			val rows = screen.requireView().findViewById<RecyclerView>(R.id.recyclerViewWelsaFenListeningPoints)
			assertNotNull(waitFor(20) { rows.row("Listen at the gate", R.id.textViewWelsaFenListeningItemTitle) })
		} finally {
			// The server's requests outlive the test: this one goes, or it would open the other tests' guard tour screens.
			synchronized(server.restState.tours) { server.restState.tours.listeningPoints.remove(request) }
		}
	}

	@Test
	fun theDetailsScreenCountsDownTheNextPointsTimeLimit() {
		val tourId = addTour("Timed round", "fixed", "dock", "hall")
		// The first point is to be reached within 10 minutes (a point's delay is in milliseconds).
		synchronized(server.restState.tours) { server.restState.tours.tours[tourId]!!.getAsJsonArray("points")[0].asJsonObject.addProperty("delay", 600_000) }
		val details = openTour("Timed round")
		details.start()
		val timer = details.binding!!.tvWelsaFenDetailsControlsTimer
		val tenMinutes = Regex("0:(10:00|09:\\d\\d)")
		val shown = waitFor(20) { timer.text.toString().takeIf { it.matches(tenMinutes) } } ?: timer.text.toString()
		assertTrue(shown, shown.matches(tenMinutes))
		endTour(tourId)
	}
}
