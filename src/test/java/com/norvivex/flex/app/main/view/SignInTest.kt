package com.norvivex.flex.app.main.view

import androidx.recyclerview.widget.RecyclerView
import app.chat2.ChatFeature
import android.content.Intent
import app.chat5.ChatListFragment
import app.logout.LogoutMenuItem
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.service.NorvivexService
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.novatek.R
import features.map.actions.MapFeature
import connection.ConnectionInfo.ConnectionState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Sign-in from the login form: the user and password typed into the form, the server and port of the
 * stand-in in the app's settings; the permissions screen answers, the main service connects and the
 * login screen opens the main screen, whose drawer lists the features the user's rights allow and opens
 * them; the link comes back after it drops. A wrong password and an empty field are refused with a message.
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
		// carol may chat but has no map
		val (main, drawer) = openMainScreen("carol")
		assertTrue(drawer.none { it.featureClass == MapFeature::class.java })
		val chat = drawer.indexOfFirst { it.featureClass == ChatFeature::class.java }
		main.findViewById<RecyclerView>(R.id.lv_drawer_list).findViewHolderForAdapterPosition(chat)!!.itemView.performClick()
		assertNotNull(waitFor(10) { main.supportFragmentManager.fragments.firstOrNull { it is ChatListFragment && it.isVisible } })
	}

	@Test
	fun reconnectsAfterTheLinkDrops() {
		openLogin().signIn("carol", "carol-secret")
		startService()
		val states = host.connectionManager.getConnectionStateObservable()
		states.filter { it.state == ConnectionState.Synchronised }.timeout(30, TimeUnit.SECONDS).blockingFirst()
		server.dropLinks()
		states.filter { it.state != ConnectionState.Synchronised }.timeout(30, TimeUnit.SECONDS).blockingFirst()
		states.filter { it.state == ConnectionState.Synchronised }.timeout(30, TimeUnit.SECONDS).blockingFirst()
		assertTrue(server.onlineUsers().contains("carol"))
	}

	@Test
	fun wrongPasswordIsRefused() {
		val login = openLogin()
		login.signIn("bob", "not-the-password")
		startService()
		val error = waitFor(30) { login.form.binding.connectionErrorText?.takeIf { it.isShown && it.text.isNotEmpty() } }
		assertEquals(app.getString(R.string.connect_error_short_wrong_username_or_password), error!!.text.toString())
		assertTrue(!server.onlineUsers().contains("bob"))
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
}
