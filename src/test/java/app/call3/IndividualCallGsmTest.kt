package app.call3

import app.ambient.BrideVelMissedType
import app.call.BrideVelFeature
import app.di.AppComponentHolder
import app.model2.UserEntry
import app.provider.UserManager
import call.session.CallSessionApi
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * An individual call after sign-in as alice: a GSM call that comes while the call to bob still rings
 * cancels it, and the call goes to the server's user-action journal as a missed individual call.
 */
@RunWith(FlexTestRunner::class)
class IndividualCallGsmTest : SignInSteps() {

	@Test
	fun gsmCallCancelsTheRingingCallAsMissed() {
		openMainScreen("alice")
		val feature = enabledFeature(BrideVelFeature::class.java)
		val bob = AppComponentHolder.component!!.getComponent(UserManager::class.java).getUser(2) ?: UserEntry().apply { userId = 2; name = "bob" }
		val session = AppComponentHolder.component!!.getComponent(CallSessionApi::class.java)

		feature.callController.showContact(bob)
		waitFor(10) { session.currentState() as? BrideVelController.OutgoingCallState }!!
		feature.callController.onGsmCall()

		val missed = waitFor(15) {
			server.restState.journal.entries.values.firstOrNull { it.get("type")?.asString == BrideVelMissedType.TYPE }
		}
		assertNotNull(missed)
		assertTrue(session.isFinished())
	}
}
