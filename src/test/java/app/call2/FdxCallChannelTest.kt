package app.call2

import app.di.AppComponentHolder
import app.model2.UserEntry
import app.provider.UserManager
import call.session.CallSessionApi
import calrovel.CalroVelFeature
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A full-duplex call after sign-in as alice: once the called user (bob) accepts, the call controller
 * creates the call's channel on the server stand-in and moves alice into it; when she hangs up, she
 * goes back to her channel.
 */
@RunWith(FlexTestRunner::class)
class FdxCallChannelTest : SignInSteps() {

	@Test
	fun acceptedCallGetsItsChannel() {
		openMainScreen("alice")
		val feature = enabledFeature(CalroVelFeature::class.java)
		val call = feature.call as CallController2
		val users = AppComponentHolder.component!!.getComponent(UserManager::class.java)
		val bob = users.getUser(2) ?: UserEntry().apply { userId = 2; name = "bob" }

		val session = AppComponentHolder.component!!.getComponent(CallSessionApi::class.java)
		feature.makeCall(listOf(bob), false)
		// bob's phone rings and he answers (the notices his client sends).
		waitFor(10) { session.currentState() as? CalroVelStateMachineImpl.SessionOutgoingCall }!!
		call.eventFirer.fireRinging(bob)
		waitFor(10) { session.currentState() as? CalroVelStateMachineImpl.SessionOutgoingRinging }!!
		call.eventFirer.fireAcceptEvent(bob)

		assertNotNull(waitFor(15) { server.channelOf("alice")?.takeIf { it > 2 } })

		// alice hangs up: she goes back to her channel.
		call.cancelCall()
		assertEquals(1, waitFor(15) { server.channelOf("alice")?.takeIf { it == 1 } })
	}
}
