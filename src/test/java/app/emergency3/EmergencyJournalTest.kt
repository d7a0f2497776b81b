package app.emergency3

import app.emergency.events2.EmergencyJournalFeature
import app.emergency.events2.EmergencyListFragment
import com.google.gson.JsonObject
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.novatek.R
import org.junit.runner.RunWith
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

/**
 * The emergency journal lists the emergencies the server keeps: one bob raised shows on dave's
 * journal screen with its user and type, its row naming bob.
 */
@RunWith(FlexTestRunner::class)
class EmergencyJournalTest : SignInSteps() {

	/** The server holds only the emergency of [type] that bob raises (the server's emergencies outlive a test). */
	private fun bobRaises(type: String) {
		synchronized(server.restState) { server.restState.emergencies.clear() }
		PeerLink(server, "bob").use { bob ->
			bob.rest("POST", "/actions/emergency/start", JsonObject().apply {
				add("emergency", JsonObject().apply { addProperty("type", type) })
			})
		}
	}

	@Test
	fun raisedEmergencyIsListed() {
		bobRaises("MANDOWN")
		val journal = openFeatureScreen("dave", EmergencyJournalFeature::class.java, EmergencyListFragment::class.java)
		val listed = waitFor(15) { journal.adapter?.events?.takeIf { it.isNotEmpty() } }!!
		assertEquals(2, listed.single().userId)
		assertEquals(EmergencyEventType.MANDOWN, listed.single().type)
		// Its row shows who raised it.
		val row = waitFor(10) { (journal.view as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView }!!
		assertEquals("bob", row.findViewById<TextView>(R.id.tvSender).text.toString())
	}

	/** An emergency bob has ended shows its end on its row too. */
	@Test
	fun endedEmergencyShowsItsEnd() {
		bobRaises("SOS")
		PeerLink(server, "bob").use { it.rest("POST", "/actions/emergency/stop", JsonObject()) }
		val journal = openFeatureScreen("dave", EmergencyJournalFeature::class.java, EmergencyListFragment::class.java)
		val row = waitFor(15) { (journal.view as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView }!!
		val end = row.findViewById<TextView>(R.id.textView_stopTime)
		assertEquals(android.view.View.VISIBLE, end.visibility)
		assertEquals(journal.getString(R.string.e_time_end, ""), end.text.toString().replace(Regex("\\d{2}:\\d{2} - \\d{2}\\.\\d{2}\\.\\d{4}"), ""))
	}

	/** A row shows when its emergency started: one the server has held for two hours shows its start, not the journal's load time. */
	@Test
	fun rowShowsTheStartTime() {
		bobRaises("SOS")
		// Every time the server keeps for it, two hours earlier.
		val times = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
		val start = System.currentTimeMillis() - 2 * 3600_000L
		synchronized(server.restState) {
			val stored = server.restState.emergencies.single()
			stored.entrySet().filter { (_, v) -> v.isJsonPrimitive && runCatching { times.parse(v.asString) }.isSuccess }
				.forEach { (k, _) -> stored.addProperty(k, times.format(Date(start))) }
		}
		val journal = openFeatureScreen("dave", EmergencyJournalFeature::class.java, EmergencyListFragment::class.java)
		val row = waitFor(15) { (journal.view as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView }!!
		assertEquals(journal.getString(R.string.e_time_start, SimpleDateFormat("HH:mm - dd.MM.yyyy", Locale.ENGLISH).format(Date(start))),
			row.findViewById<TextView>(R.id.textView_startTime).text.toString())
	}

	/** A journal the server cannot answer (a record with a start time it can't read) stops asking once dave leaves its screen. */
	@Test
	fun leftJournalStopsRetrying() {
		bobRaises("SOS")
		synchronized(server.restState) { server.restState.emergencies.single().addProperty("start_time", "01.05.2024 10:00") }
		val errors = AtomicInteger()
		openFeatureScreen("dave", EmergencyJournalFeature::class.java, EmergencyListFragment::class.java) {
			enabledFeature(EmergencyJournalFeature::class.java).repository.errorSubject.subscribe { errors.incrementAndGet() }
		}
		waitFor(15) { errors.get().takeIf { it > 0 } }!!
		mainScreen!!.pause().stop()
		val left = errors.get()
		// Its retries come every 5 s.
		assertNull(waitFor(8) { errors.get().takeIf { it > left } })
	}
}
