package app.di

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The main service's start task: the location pipeline it subscribes hands a GPS fix on.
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
}
