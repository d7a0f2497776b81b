package app.call5

import app.di.AppComponentHolder
import app.model2.UserEntry
import app.provider.UserManager
import app.videocall.VideoCallFeature
import call.session.CallSessionApi
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A video call after sign-in as dave: calling bob leaves the idle call session for the caller's
 * ringing state; bob's answer that his phone rings moves it on to the outgoing call, and a video
 * call from bob makes dave's phone ring.
 */
@RunWith(FlexTestRunner::class)
class VideoCallStartTest : SignInSteps() {

	@Test
	fun callRingsAndAnIncomingCallRings() {
		openMainScreen("dave")
		val feature = enabledFeature(VideoCallFeature::class.java)
		val bob = AppComponentHolder.component!!.getComponent(UserManager::class.java).getUser(2) ?: UserEntry().apply { userId = 2; name = "bob" }
		val session = AppComponentHolder.component!!.getComponent(CallSessionApi::class.java)

		feature.presenter.callUser(bob, null)
		assertNotNull(waitFor(10) { session.currentState() as? VideoCallController.RingingCallState })
		// bob's client answers that it rings (VIDEO_NORVIVEX__OUTGOING_RINGING)
		session.fire(CallEvent.Hangup(bob))
		assertNotNull(waitFor(10) { session.currentState() as? VideoCallController.OutgoingCallState })

		session.finishSession()
		// bob calls dave (VIDEO_NORVIVEX_INCOMING_CALL)
		session.fire(CallEvent.Ringing(bob))
		assertNotNull(waitFor(10) { session.currentState() as? VideoCallController.IncomingCallState })
	}
}
