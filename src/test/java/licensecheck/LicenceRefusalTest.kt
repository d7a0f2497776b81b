package licensecheck

import android.app.ActivityManager
import android.content.ComponentName
import android.view.View
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The licence check: the server stand-in, as licence server, refuses the licence (LICENSE_ERROR state "0"),
 * and the main screen shows it although the link is up: the splitter under the toolbar stays at its
 * connecting level and no warning banner shows.
 */
@RunWith(FlexTestRunner::class)
class LicenceRefusalTest : SignInSteps() {

	@Test
	fun refusedLicenceShowsOnMainScreen() {
		// The licence server checks every second (the refusal at sign-in comes before the client's licence check is on).
		server.config.licenceCheckSeconds = 1
		openLogin().signIn("alice", "alice-secret")
		startService()
		// The system lists the main service as running (the main screen closes itself otherwise).
		shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
			service = ComponentName(app, NorvivexService::class.java)
		}))
		// The main screen follows the licence when the licence check is on as it opens (MainViewModel reads it once).
		val licence = enabledFeature(LicenseCheckPresenter::class.java)
		val main = Robolectric.buildActivity(MainDrawerActivity::class.java, waitForMainScreen()!!).setup().get()
		val splitter = main.findViewById<View>(R.id.vSplitter)
		// level 2 is also the connecting link's: the refusal has to have come (the licence error the main screen combines in)
		assertNotNull(waitFor(10) { splitter.background.level.takeIf { it == 2 && licence.licenseCheckInteractor.licenseError.value!! } })
		assertEquals(View.GONE, main.findViewById<View>(R.id.warningFrame).visibility)
	}
}
