package app.emergency3

import app.emergency.events2.EmergencyJournalFeature
import app.emergency.events2.EmergencyListFragment
import com.google.gson.JsonObject
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Test
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.novatek.R
import org.junit.runner.RunWith

/**
 * The emergency journal lists the emergencies the server keeps: one bob raised shows on dave's
 * journal screen with its user and type, its row naming bob.
 */
@RunWith(FlexTestRunner::class)
class EmergencyJournalTest : SignInSteps() {

	@Test
	fun raisedEmergencyIsListed() {
		PeerLink(server, "bob").use { bob ->
			bob.rest("POST", "/actions/emergency/start", JsonObject().apply {
				add("emergency", JsonObject().apply { addProperty("type", "MANDOWN") })
			})
		}
		val journal = openFeatureScreen("dave", EmergencyJournalFeature::class.java, EmergencyListFragment::class.java)
		val listed = waitFor(15) { journal.adapter?.events?.takeIf { it.isNotEmpty() } }!!
		assertEquals(2, listed.single().userId)
		assertEquals(EmergencyEventType.MANDOWN, listed.single().type)
		// Its row shows who raised it.
		val row = waitFor(10) { (journal.view as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView }!!
		assertEquals("bob", row.findViewById<TextView>(R.id.tvSender).text.toString())
	}
}
