package com.norvivex.flex.features.versionchecker

import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.SplashActivity
import com.norvivex.flex.app.main.view.LoginActivity
import com.norvivex.flex.app.main.view.SignInSteps
import app.update.UpdateChecker
import app.update.VersionProvider
import app.updates.BaseUrlUpdatesRepository
import com.norvivex.flex.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The update check at the start, against the server stand-in's updates service (installed version 1.0.0):
 * a newer version the server says must be installed is taken (its download asked for; the stand-in holds no
 * package, so with nothing to install the start goes on to the login screen), while a newer one that need not
 * be installed is not taken (only forced versions count) and the start goes on to the login screen.
 */
@RunWith(FlexTestRunner::class)
class UpdateCheckTest : SignInSteps() {

	/** The start from the launcher up to the version check screen. */
	private fun startToVersionCheck(): VersionCheckerActivity {
		pointAtServer()
		shadowOf(app).clearNextStartedActivities()
		val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
		Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
		val next = waitFor(20) { shadowOf(app).nextStartedActivity }!!
		assertEquals(VersionCheckerActivity::class.java.name, next.component!!.className)
		return Robolectric.buildActivity(VersionCheckerActivity::class.java, next).setup().get()
	}

	@Test
	fun forcedUpdateIsTaken() {
		server.config.lastVersion = "2.0.0"
		server.config.forceInstall = true
		startToVersionCheck()
		assertNotNull(waitFor(40) { server.restState.updates.let { synchronized(it) { it.downloads.toList() } }.takeIf { it == listOf("2.0.0") } })
		// The stand-in answers the download without a package: nothing to install, the start goes on.
		val next = waitFor(20) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == LoginActivity::class.java.name } }
		assertEquals(LoginActivity::class.java.name, next?.component?.className)
	}

	@Test
	fun updateNotForcedGoesOnToLogin() {
		server.config.lastVersion = "2.0.0"
		server.config.forceInstall = false
		startToVersionCheck()
		val next = waitFor(40) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == LoginActivity::class.java.name } }
		assertEquals(LoginActivity::class.java.name, next?.component?.className)
		assertEquals(emptyList<String>(), server.restState.updates.downloads)
	}

	/** Rule: versions compare part by part, so 1.10.0 is newer than 1.9.0. */
	@Test
	fun versionsCompareByTheirParts() {
		server.config.lastVersion = "1.10.0"
		server.config.forceInstall = true
		pointAtServer()
		val koin = GlobalContext.get()
		val settings = koin.get<SettingsStore>()
		val installed = object : VersionProvider { override fun getVersion() = "1.9.0" }
		val checker = UpdateChecker(installed, BaseUrlUpdatesRepository(settings.getServerUrl()) {}, koin.get(), koin.get(), settings)
		assertEquals(Pair(true, "1.10.0"), checker.checkForUpdate().blockingFirst())
	}
}
