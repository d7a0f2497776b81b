package app.callrequest2

import androidx.recyclerview.widget.RecyclerView
import app.callrequest.ui.ViewFlipperFragment
import app.ui.adapter.ShortcutsAdapter
import com.google.gson.JsonObject
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.features.call_request.ui.ChangePriorityConfirmDialog
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import features.mytassta.MyTasstaFeature
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import shortcuts2.ShortcutsFragment
import android.view.View
import android.view.ViewGroup

/**
 * Call requests from dave's shortcuts screen (the two tiles put on it in its selector): holding the high tile sends a request to the stand-in's
 * queue, which the tile then shows as his; holding the normal tile asks to change its priority and, confirmed,
 * changes it on the server; holding it again closes the request. A request the dispatcher closes goes back
 * to the start state on the tile as the close event comes.
 */
@RunWith(FlexTestRunner::class)
class CallRequestTest : SignInSteps() {

	/** Each test reads its own requests: the class's stand-in would keep an earlier test's. */
	@Before
	fun clearQueue() = server.restState.callRequests.let { synchronized(it) { it.requests.clear() } }

	/** A copy of the stand-in's queue, taken under its lock (its server threads change it). */
	private val queue get() = server.restState.callRequests.let { synchronized(it) { it.requests.mapValues { (_, request) -> request.deepCopy() } } }

	/** dave's shortcuts screen: the call request tiles ([R.string.call_request_high], [R.string.call_request_normal]) by title. */
	private fun openTiles(): (Int) -> ViewFlipperFragment {
		val screen = openFeatureScreen("dave", MyTasstaFeature::class.java, ShortcutsFragment::class.java)
		// the selector offers the tiles of the features on when it lists them
		enabledFeature(HighCallRequestFeature::class.java)
		enabledFeature(NormalCallRequestFeature::class.java)
		shortlist(screen, R.string.call_request_high, R.string.call_request_normal)
		// the tiles follow the server's call request events once the client's event filter (sent every 3 s) asks for them
		waitFor(20) { server.restState.streamWants("crq_new").takeIf { it } }!!
		val grid = screen.requireView().findViewById<RecyclerView>(R.id.rv_shortcuts_recycle_grid)
		val tiles = grid.adapter as ShortcutsAdapter
		return { title ->
			val row = waitFor(10) { tiles.indexOfFirst { it is CallRequestItem && it.titleRes == title }.takeIf { it >= 0 } }!!
			grid.scrollToPosition(row)
			waitFor(5) { grid.findViewHolderForAdapterPosition(row)?.itemView?.let(::flipper) }!!
		}
	}

	private fun flipper(view: View): ViewFlipperFragment? = when (view) {
		is ViewFlipperFragment -> view
		is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { flipper(view.getChildAt(it)) }
		else -> null
	}

	private fun ViewFlipperFragment.label(): String? = binding.shortcutLabel.text?.toString()

	private fun ViewFlipperFragment.hold() = binding.rootBackground.performLongClick()

	@Test
	fun requestIsSentChangedAndClosedFromTheTiles() {
		val tile = openTiles()
		val start = app.getString(R.string.call_request_start)
		assertNotNull(waitFor(10) { tile(R.string.call_request_high).label()?.takeIf { it == start } })

		tile(R.string.call_request_high).hold()
		val sent = waitFor(10) { queue.values.firstOrNull() }
		assertNotNull("no call request on the server", sent)
		assertEquals(4, sent!!.get("req_party").asInt)
		assertEquals(1, sent.get("priority").asInt)
		assertEquals(app.getString(R.string.call_request_end), waitFor(10) { tile(R.string.call_request_high).label()?.takeIf { it != start } })

		// the normal tile offers to change the priority (once the request's event has reached it): confirmed, the server has the request at normal priority.
		val update = app.getString(R.string.call_request_update)
		assertEquals(update, waitFor(10) { tile(R.string.call_request_normal).label()?.takeIf { it == update } })
		tile(R.string.call_request_normal).hold()
		val intent = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FlexDialogActivity::class.java.name } }!!
		val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, intent).setup().get()
		val confirm = waitFor(10) { dialogs.supportFragmentManager.fragments.filterIsInstance<ChangePriorityConfirmDialog>().firstOrNull()?.view }!!
		confirm.findViewById<View>(R.id.buttonOk).performClick()
		assertNotNull(waitFor(10) { sent.takeIf { queue[it.get("id").asInt]!!.get("priority").asInt == 0 } })

		// holding the normal tile again closes it.
		assertEquals(app.getString(R.string.call_request_end), waitFor(10) { tile(R.string.call_request_normal).label()?.takeIf { it == app.getString(R.string.call_request_end) } })
		tile(R.string.call_request_normal).hold()
		assertNotNull(waitFor(10) { queue.values.firstOrNull { it.get("status").asString == "closed" } })
		assertEquals(start, waitFor(10) { tile(R.string.call_request_normal).label()?.takeIf { it == start } })
	}

	@Test
	fun requestClosedByTheDispatcherLeavesTheTile() {
		val tile = openTiles()
		val start = app.getString(R.string.call_request_start)
		waitFor(10) { tile(R.string.call_request_high).label()?.takeIf { it == start } }!!
		tile(R.string.call_request_high).hold()
		val sent = waitFor(10) { queue.values.firstOrNull { it.get("status").asString == "new" } }!!
		waitFor(10) { tile(R.string.call_request_high).label()?.takeIf { it != start } }!!

		PeerLink(server, "bob").use { it.rest("POST", "/api/calls/request_queue/${sent.get("id").asInt}/close", JsonObject()) }
		// the tile as the grid shows it now
		assertEquals(start, waitFor(10) { tile(R.string.call_request_high).label()?.takeIf { it == start } })
	}
}
