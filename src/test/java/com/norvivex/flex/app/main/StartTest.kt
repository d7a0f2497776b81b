package com.norvivex.flex.app.main

import android.app.Activity
import android.content.Intent
import android.view.View
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.novatek.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The start: the launcher activity, the version check (the default server 127.0.0.1 offers no update),
 * then the login screen with its form.
 */
@RunWith(FlexTestRunner::class)
class StartTest {

	@After
	fun tearDown() {
		stopKoin()
	}

	@Test
	fun launcherLeadsToLoginForm() {
		val app = RuntimeEnvironment.getApplication()
		var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
		val screens = mutableListOf<String>()
		var activity: Activity? = null
		while (intent != null && screens.lastOrNull() != LOGIN && screens.size < 5) {
			val name = intent.component!!.className
			screens += name
			activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent).setup().get()
			intent = if (name == LOGIN) null else nextStartedActivity()
		}
		assertEquals(listOf(SPLASH, VERSION_CHECKER, LOGIN), screens)
		ShadowLooper.idleMainLooper()
		assertTrue(activity!!.findViewById<View>(R.id.tv_login)!!.isShown)
		assertTrue(activity.findViewById<View>(R.id.btnSignIn)!!.isShown)
	}

	/** The update check runs on background threads and may retry for some seconds before it gives up. */
	private fun nextStartedActivity(): Intent? {
		val app = RuntimeEnvironment.getApplication()
		val deadline = System.currentTimeMillis() + 40_000
		while (System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
			shadowOf(app).nextStartedActivity?.let { return it }
			Thread.sleep(50)
		}
		return null
	}

	private companion object {
		const val SPLASH = "com.norvivex.flex.app.main.SplashActivity"
		const val VERSION_CHECKER = "com.norvivex.flex.features.versionchecker.VersionCheckerActivity"
		const val LOGIN = "com.norvivex.flex.app.main.view.LoginActivity"
	}
}
