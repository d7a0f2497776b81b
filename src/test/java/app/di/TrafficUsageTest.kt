package app.di

import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The main service's user listener counts the traffic only for a user whose rights allow it (allow_tr):
 * dave's link traffic is counted once his rights arrive, alice's is not.
 */
@RunWith(FlexTestRunner::class)
class TrafficUsageTest : SignInSteps() {

	@Test
	fun trafficIsCountedWhenTheUserMayRecordIt() {
		openMainScreen("dave")
		assertNotNull(waitFor(30) { host.trafficRecorder.takeIf { it.isStarted && it.getUpBytes(0) + it.getDownBytes(0) > 0 } })

		signOut()
		openMainScreen("alice")
		assertEquals(false, host.trafficRecorder.isStarted)
	}
}
