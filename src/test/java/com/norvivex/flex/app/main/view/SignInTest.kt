package com.norvivex.flex.app.main.view

import alerts.StatusListener
import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.core.app.NotificationCompat
import app.chat2.ChatFeature
import app.chat5.ChatListFragment
import app.audio2.AudioController
import app.audio2.SoundRecord
import app.di.AppComponentHolder
import app.di.MessageType
import app.dialog.DialogManager
import app.logout.LogoutMenuItem
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.features.logout.PasswordDialog
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import connection.ConnectionInfo.ConnectionState
import features.map.actions.MapFeature
import navigation.NavigationRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Sign-in from the login form: the user and password typed into the form, the server and port of the
 * stand-in in the app's settings; the permissions screen answers, the main service connects and the
 * login screen opens the main screen, whose drawer lists the features the user's rights allow and opens
 * them, and a right the server gives or takes while the user is signed in adds or removes its row; the splitter's progress
 * bar shows only while the link synchronises, and the connection state leaves the warning banner alone; while a dropped link
 * waits for its next attempt the connection notification counts the seconds down; the link comes back after it drops (on the same gateway connection), and while it is down the connection alarm sounds, stopping once it
 * is back (the alarm still sounds after a feature that shared the audio, the video call, is switched off). A wrong password and an empty field are refused with a message.
 * Sign-in by the QR code user:host:token:port from the login screen's QR button (a code without token and
 * port is refused); after a boot with autologin on the login screen signs in by itself; the drawer's logout
 * signs out and the app starts again from its launch screen; for a user whose rights say logout_password
 * only once the user's password is typed into the password dialog (a wrong one is refused). The main
 * service sets the host's managers up as it starts and takes them down as it ends.
 */
@RunWith(FlexTestRunner::class)
class SignInTest : SignInSteps() {

	@Test
	fun signInOpensMainScreen() {
		val login = openLogin()
		login.signIn("alice", "alice-secret")
		startService()
		assertNotNull(waitForMainScreen())
		assertTrue(server.onlineUsers().contains("alice"))
		assertTrue(login.isFinishing)
	}

	@Test
	fun mainScreenListsTheFeaturesTheRightsAllow() {
		val (_, aliceDrawer) = openMainScreen("alice")
		// The features are switched on one after another: the map row may follow the chat row.
		assertNotNull(waitFor(10) { aliceDrawer.takeIf { drawer -> drawer.any { it.featureClass == MapFeature::class.java } } })
		signOut()
		// carol may chat but has no map (alice's features stand until carol's rights are applied after her sign-in)
		val (main, drawer) = openMainScreen("carol")
		assertNotNull(waitFor(10) { drawer.takeIf { it.none { item -> item.featureClass == MapFeature::class.java } } })
		openTile(main, drawer, ChatFeature::class.java)
		assertNotNull(waitFor(10) { main.supportFragmentManager.fragments.firstOrNull { it is ChatListFragment && it.isVisible } })
	}

	@Test
	fun aRightTheServerChangesWhileSignedInSwitchesItsTile() {
		// carol has no map; the server gives her allow_map while she is signed in
		val (_, drawer) = openMainScreen("carol")
		assertTrue(drawer.none { it.featureClass == MapFeature::class.java })
		server.setUserConfig("carol", "allow_map", "1")
		try {
			val link = synchronized(server.lock) { server.clients.values.first { it.user?.name == "carol" } }
			link.send(MessageType.UserState, link.stateFor(link.user!!))
			assertNotNull(waitFor(10) { drawer.takeIf { it.any { item -> item.featureClass == MapFeature::class.java } } })
			// and takes it back: the tile goes
			server.setUserConfig("carol", "allow_map", "0")
			link.send(MessageType.UserState, link.stateFor(link.user!!))
			assertNotNull(waitFor(10) { drawer.takeIf { it.none { item -> item.featureClass == MapFeature::class.java } } })
		} finally {
			synchronized(server.lock) { server.users.values.first { it.name == "carol" }.config.remove("allow_map") }
		}
	}

	@Test
	fun reconnectsAfterTheLinkDrops() {
		// alice keeps no password: once signed in, the app blanks the one she typed
		val (main, _) = openMainScreen("alice")
		// the link is synchronised once the feature check has opened the start's ready latch; the waits keep
		// the main thread running, as that check's blocking feature gets are delivered there
		assertNotNull(waitFor(30) { host.connectionManager.getConnectionState().state.takeIf { it == ConnectionState.Synchronised } })
		val states = host.connectionManager.getConnectionStateObservable()
		val lost = states.filter { it.state != ConnectionState.Synchronised }.firstOrError().toFuture()
		server.dropLinks()
		assertNotNull(waitFor(30) { lost.takeIf { it.isDone } })
		val state = waitFor(30) { host.connectionManager.getConnectionState().state.takeIf { it == ConnectionState.Synchronised } }
		assertEquals(ConnectionState.Synchronised, state ?: host.connectionManager.getConnectionState().state)
		assertTrue(server.onlineUsers().contains("alice"))
		// the main screen's splitter shows the link online again (level 2, yellow, while it connects)
		val splitter = main.findViewById<View>(R.id.vSplitter).background
		assertEquals(0, waitFor(10) { splitter.level.takeIf { it == 0 } } ?: splitter.level)
	}

	@Test
	fun aDroppedLinkKeepsItsGatewayConnection() {
		// alice's rights allow guard tours: her gateway connection feeds its gateway presenter the configs
		openMainScreen("alice")
		waitForSynchronised()
		val connection = host.connectionManager.observeMessages()!!.blockingFirst()
		val lost = host.connectionManager.getConnectionStateObservable().filter { it.state != ConnectionState.Synchronised }.firstOrError().toFuture()
		server.dropLinks()
		assertNotNull(waitFor(30) { lost.takeIf { it.isDone } })
		waitForSynchronised()
		// back on the same connection: no second one (with its own presenter) was built beside it
		assertSame(connection, host.connectionManager.observeMessages()!!.blockingFirst())
	}

	@Test
	fun theSplittersBarShowsTheSynchronisingAndTheWarningBannerStays() {
		openLogin().signIn("alice", "alice-secret")
		startService()
		// the system lists the main service as running (the main screen closes itself otherwise)
		shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
			service = ComponentName(app, NorvivexService::class.java)
		}))
		val main = Robolectric.buildActivity(MainDrawerActivity::class.java, waitForMainScreen()!!).also { mainScreen = it }.setup().get()
		waitForSynchronised()
		// online: the splitter's progress bar, shown while the link synchronises, is gone
		val bar = main.findViewById<View>(R.id.splitterProgressBar)
		assertNotNull(waitFor(10) { bar.takeIf { it.visibility == View.GONE } })
		// a lone-worker warning on the banner outlasts the link's drop and return
		main.navigationState!!.reportLevel(R.string.lwp_warning_limit_exceeded, StatusListener.Level.RED)
		val lost = host.connectionManager.getConnectionStateObservable().filter { it.state != ConnectionState.Synchronised }.firstOrError().toFuture()
		server.dropLinks()
		assertNotNull(waitFor(30) { lost.takeIf { it.isDone } })
		waitForSynchronised()
		assertNotNull(waitFor(10) { bar.takeIf { it.visibility == View.GONE } })
		assertEquals(View.VISIBLE, main.findViewById<View>(R.id.warningFrame).visibility)
	}

	@Test
	fun theNotificationCountsDownToTheNextReconnect() {
		openMainScreen("alice")
		waitForSynchronised()
		val settings = GlobalContext.get().get<SettingsStore>()
		try {
			// no server at this port: the dropped link waits for its next attempt
			settings.savePort(1, false)
			server.dropLinks()
			val manager = app.getSystemService(NotificationManager::class.java)
			val text = waitFor(30) { shadowOf(manager).getNotification(5)?.extras?.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT)?.toString() }!!
			// the seconds left before it
			assertTrue(text, text.contains(Regex("\\d")))
		} finally {
			settings.savePort(server.port, false)
		}
	}

	/** The connection alarm: the pool's sound record of the alarm, its file loaded as the system would. */
	private fun loadedConnectionAlarm(audio: AudioController): SoundRecord {
		val pool = waitFor(10) { audio.soundPool?.takeIf { audio.activeSounds[17] != null } }!!
		shadowOf(pool).notifyResourceLoaded(R.raw.snd_connection_alarm, true)
		return waitFor(10) { audio.activeSounds[17]?.takeIf { it.loaded } }!!
	}

	private fun waitForSynchronised() =
		assertNotNull(waitFor(30) { host.connectionManager.getConnectionState().state.takeIf { it == ConnectionState.Synchronised } })

	@Test
	fun connectionAlarmSoundsWhileTheLinkIsDown() {
		openMainScreen("alice")
		val audio = host.callService.service
		val alarm = loadedConnectionAlarm(audio)
		val pool = shadowOf(audio.soundPool)
		try {
			server.holdSignIns(true)
			server.dropLinks()
			// forced and looped, sounded again every few seconds while the link stays down
			val played = waitFor(30) { pool.getResourcePlaybacks(R.raw.snd_connection_alarm).firstOrNull() }!!
			assertEquals(-1, played.loop)
		} finally {
			server.holdSignIns(false)
		}
		waitForSynchronised()
		// the link is back: the alarm has stopped and sounds no more
		assertNotNull(waitFor(10) { alarm.takeIf { it.playId == -1 && audio.connectionAlarmSubscription == null } })
	}

	@Test
	fun theLoginScreenOpenedWhileSignedInOpensTheMainScreen() {
		openMainScreen("alice")
		waitForSynchronised()
		while (shadowOf(app).nextStartedActivity != null) continue
		// the app started again from its launcher while the link is up: its login screen goes on to the main screen
		val again = Robolectric.buildActivity(LoginActivity::class.java, NavigationRouter.intentFor(app.packageName))
		try {
			val screen = again.setup().get()
			assertNotNull(waitForMainScreen())
			assertTrue(screen.isFinishing)
		} finally {
			again.pause().stop().destroy()
		}
	}

	@Test
	fun wrongPasswordIsRefused() {
		val login = openLogin()
		login.signIn("dave", "not-the-password")
		startService()
		val error = waitFor(30) { login.form.binding.connectionErrorText?.takeIf { it.isShown && it.text.isNotEmpty() } }
		assertEquals(app.getString(R.string.connect_error_short_wrong_username_or_password), error!!.text.toString())
		assertTrue(!server.onlineUsers().contains("dave"))
	}

	/** A password with a letter outside ASCII signs in: the server takes it hashed (SHA-1 of all its UTF-8 bytes). */
	@Test
	fun aPasswordWithAnAccentSignsIn() {
		val carol = server.users.values.first { it.name == "carol" }
		val kept = carol.password
		carol.password = "carol-sécret"
		try {
			openLogin().signIn("carol", "carol-sécret")
			startService()
			assertNotNull(waitForMainScreen())
		} finally {
			carol.password = kept
		}
	}

	/** With the old TLS version picked in the settings the link still comes up with a server that speaks only TLSv1.2. */
	@Test
	fun theOldTlsSettingStillSignsInToATls12Server() {
		pointAtServer()
		val settings = GlobalContext.get().get<SettingsStore>()
		settings.prefs.edit().putString("prefs_select_tls_version", app.getString(R.string.tls_old)).commit()
		afterTest += { settings.prefs.edit().remove("prefs_select_tls_version").commit() }
		openLogin().signIn("carol", "carol-secret")
		startService()
		assertNotNull(waitForMainScreen())
	}

	@Test
	fun emptyFieldIsRefused() {
		val login = openLogin()
		login.signIn("carol", "")
		assertEquals(app.getString(R.string.connect_error_password_empty), login.form.binding.connectionErrorText!!.text.toString())
		login.form.binding.usernameEditText.setText("")
		login.signIn("", "carol-secret")
		assertEquals(app.getString(R.string.connect_error_username_empty), login.form.binding.connectionErrorText!!.text.toString())
		assertNull(shadowOf(app).nextStartedService)
	}

	@Test
	fun bootSignsInWithAutologin() {
		pointAtServer()
		GlobalContext.get().get<SettingsStore>().apply {
			setUsername("bob")
			setUserPhrase("bob-secret")
			enableUserPhraseSave()
			setAutologin(true)
			setBoot(true)
		}
		app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
		val start = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component!!.className == LoginActivity::class.java.name } }!!
		val login = Robolectric.buildActivity(LoginActivity::class.java, start).also { this.login = it }.setup().get()
		waitFor(30) { shadowOf(login).peekNextStartedActivityForResult() }
		login.answerPermissions()
		startService()
		assertNotNull(waitForMainScreen())
		assertTrue(server.onlineUsers().contains("bob"))
	}

	@Test
	fun signOutFromTheMainScreen() {
		val (main, drawer) = openMainScreen("alice")
		openTile(main, drawer, LogoutMenuItem::class.java)
		service!!.deliver(NorvivexService.ACTION_LOGOUT)
		assertNotNull(waitFor(30) { server.onlineUsers().takeIf { "alice" !in it } })
		// the main screen starts the app again from its launch screen, which leads to the login screen
		val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component
		assertNotNull(waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component == launch } })
		assertTrue(main.isFinishing)
	}

	@Test
	fun signOutAsksForThePasswordWhenTheRightsSaySo() {
		// erin's rights include logout_password: the drawer's logout opens the password dialog
		val (main, drawer) = openMainScreen("erin")
		openTile(main, drawer, LogoutMenuItem::class.java)
		val dialogs = AppComponentHolder.getModule(DialogManager::class.java)
		assertNotNull(waitFor(10) { dialogs.takeIf { it.hasDialog(PasswordDialog::class.java) } })
		val screen = Robolectric.buildActivity(FlexDialogActivity::class.java).setup().get()
		val dialog = waitFor(10) { screen.supportFragmentManager.fragments.filterIsInstance<PasswordDialog>().firstOrNull()?.binding }!!
		dialog.editTextInput.setText("not-the-password")
		dialog.buttonOk.performClick()
		assertEquals(app.getString(R.string.dialog_password_hint_error), waitFor(10) { dialog.textViewMessage.takeIf { it.isShown } }!!.text.toString())
		assertTrue("erin" in server.onlineUsers())
		dialog.editTextInput.setText("erin-secret")
		dialog.buttonOk.performClick()
		service!!.deliver(NorvivexService.ACTION_LOGOUT)
		assertNotNull(waitFor(30) { server.onlineUsers().takeIf { "erin" !in it } })
		val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component
		assertNotNull(waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component == launch } })
	}

	@Test
	fun serviceSetsUpItsManagersAndTakesThemDown() {
		openLogin().signIn("alice", "alice-secret")
		startService()
		// the start opened the database and, on the io scheduler, the audio controller
		val database = host.databaseSessionHolder.database!!
		assertNotNull(waitFor(10) { host.callService.isReady().takeIf { it } })
		assertTrue(host.isStarted && database.isOpen)
		service!!.onDestroy()
		service = null
		assertFalse(host.isStarted || database.isOpen)
	}

	/** Presses the login screen's QR button and answers the scanner with [text]. */
	private fun LoginActivity.scanQr(text: String) {
		(supportFragmentManager.findFragmentByTag(LoginFragment.TAG) as LoginFragment).loginBinding!!.qrButton.performClick()
		val scan = shadowOf(this).nextStartedActivityForResult!!
		shadowOf(this).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", text))
		ShadowLooper.idleMainLooper()
	}

	@Test
	fun qrCodeSignsInToItsServer() {
		val login = openLogin()
		GlobalContext.get().get<SettingsStore>().apply {
			setServer("")
			savePort(1, true)
		}
		login.scanQr("alice:127.0.0.1:qr-token:${server.port}")
		waitFor(30) { shadowOf(login).peekNextStartedActivityForResult() }
		login.answerPermissions()
		val connect = waitFor(30) { shadowOf(app).nextStartedService?.takeIf { it.action == NorvivexService.ACTION_CONNECT } }!!
		assertEquals("alice", connect.getStringExtra(NorvivexService.EXTRA_USER))
		assertEquals("127.0.0.1", connect.getStringExtra(NorvivexService.EXTRA_SERVER))
		assertEquals(server.port, connect.getIntExtra(NorvivexService.EXTRA_PORT, 0))
	}

	@Test
	fun qrCodeWithoutTokenAndPortIsRefused() {
		val login = openLogin()
		login.scanQr("alice:127.0.0.1")
		assertEquals(app.getString(R.string.main_qr_error), ShadowToast.getTextOfLatestToast())
		assertNull(shadowOf(app).nextStartedService)
	}
}
