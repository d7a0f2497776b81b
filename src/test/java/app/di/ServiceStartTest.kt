package app.di

import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.chat2.ChatFeature
import app.dialog.DialogManager
import app.logout.LogoutMenuItem
import app.phone.PhoneStateMonitor
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.features.logout.PasswordDialog
import connection.ConnectionInfo.ConnectionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The main service's start task: the location pipeline it subscribes hands a GPS fix on, and the feature
 * check's ready latch it makes at each start opens at every sign-in, so the link's ServerSync goes on; the
 * stop unregisters the phone state receiver the start registered.
 */
@RunWith(FlexTestRunner::class)
class ServiceStartTest : SignInSteps() {

	@Test
	fun locationPipelineTakesAFixOnceTheServiceStarted() {
		// alice may use the map, so the start's pipeline switches the GPS listener on
		openMainScreen("alice")
		val location = host.locationService
		assertNotNull(waitFor(20) { location.gpsListener.takeIf { it.started } })
		val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 59.437; longitude = 24.745; accuracy = 5f }
		shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
		val seen = waitFor(10) { location.gpsLocation }!!
		assertEquals(59.437, seen.latitude, 1e-9)
		assertEquals(24.745, seen.longitude, 1e-9)
	}

	@Test
	fun readyLatchOpensAtEachSignIn() {
		for ((round, user) in listOf("alice", "carol", "bob").withIndex()) {
			if (round > 0) signOut()
			openLogin().signIn(user, "$user-secret")
			startService()
			// the link is told it is synchronised only after the feature check has set the user's features up
			val synced = host.connectionManager.getConnectionStateObservable()
				.filter { it.state == ConnectionState.Synchronised }.firstOrError()
				.map { host.featureManager.isFeatureEnabled(ChatFeature::class.java) }.toFuture()
			assertEquals(true, waitFor(30) { synced.takeIf { it.isDone }?.get() })
			assertNotNull(waitForMainScreen())
		}
	}

	@Test
	fun dialogsOpenAgainAfterTheServiceRestarted() {
		// the stop marks the dialog manager inactive; the next start lets dialogs open again
		openMainScreen("erin")
		signOut()
		val (main, drawer) = openMainScreen("erin")
		// erin's rights include logout_password: the drawer's logout opens the password dialog
		openTile(main, drawer, LogoutMenuItem::class.java)
		val dialogs = AppComponentHolder.getModule(DialogManager::class.java)
		assertNotNull(waitFor(10) { dialogs.takeIf { it.hasDialog(PasswordDialog::class.java) } })
	}

	@Test
	fun theStopUnregistersThePhoneStateReceiver() {
		openMainScreen("carol")
		signOut()
		openMainScreen("carol")
		// the phone state monitor of the first start went with its stop: one receiver, this start's
		assertEquals(1, shadowOf(app).registeredReceivers.count { it.broadcastReceiver is PhoneStateMonitor.PhoneStateReceiver })
	}
}
