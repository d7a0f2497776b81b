package com.norvivex.flex.app.main

import android.app.Activity
import android.content.pm.ActivityInfo
import app.secureprefs.EncryptedPrefsFactory
import com.norvivex.flex.FlexTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The launcher activity applies the stored orientation setting ("select_orientation").
 */
@RunWith(FlexTestRunner::class)
class SplashActivityTest {

	@After
	fun tearDown() {
		stopKoin()
	}

	private fun launch(): Activity {
		val app = RuntimeEnvironment.getApplication()
		val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
		return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).create().get()
	}

	@Test
	fun storedOrientationIsApplied() {
		EncryptedPrefsFactory.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("select_orientation", "0").commit()
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, launch().requestedOrientation)
	}

	@Test
	fun noStoredOrientationLeavesItUnspecified() {
		EncryptedPrefsFactory.getPrefs(RuntimeEnvironment.getApplication()).edit().remove("select_orientation").commit()
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, launch().requestedOrientation)
	}
}
