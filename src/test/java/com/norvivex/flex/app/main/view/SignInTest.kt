package com.norvivex.flex.app.main.view

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.chat2.ChatFeature
import app.chat5.ChatListFragment
import app.di.AppComponentHolder
import app.drawer2.DrawerAdapter
import app.di.ServiceManagerImpl
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.PermissionsActivity
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService
import features.map.actions.MapFeature
import connection.ConnectionInfo.ConnectionState
import navigation.NavigationRouter
import norvivex.standin.StandInFixture
import norvivex.standin.StandInServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Sign-in from the login form: the user and password typed into the form, the server and port of the
 * stand-in in the app's settings; the permissions screen answers, the main service connects and the
 * login screen opens the main screen, whose drawer lists the features the user's rights allow and opens
 * them; the link comes back after it drops. A wrong password and an empty field are refused with a message.
 */
@RunWith(FlexTestRunner::class)
class SignInTest {

	private val app get() = RuntimeEnvironment.getApplication()

	private val host get() = AppComponentHolder.component as ServiceManagerImpl
	private var login: ActivityController<LoginActivity>? = null

	/** Closes the login screen and signs out, as the service's logout does (the service host outlives a test). */
	@After
	fun signOut() {
		login?.pause()?.stop()?.destroy()
		host.connectionManager.stop()
		waitFor(10) { host.connectionManager.getConnectionState().state.takeIf { it == ConnectionState.Logout || it == ConnectionState.Dissconnected } }
	}

	/** The login screen with the stand-in as server and the user/password form. */
	private fun openLogin(): LoginActivity {
		// Rx's cached threads made while Robolectric set up the first application see no installed
		// package (the connection reads the app's version there): start once with fresh ones.
		if (!freshThreads) {
			Schedulers.shutdown()
			Schedulers.start()
			freshThreads = true
		}
		GlobalContext.get().get<SettingsStore>().apply {
			setServer("127.0.0.1")
			savePort(server.port, true)
			setServerUrl(server.restUrl)
			prefs.edit().putBoolean("credentials_input_visible", true).commit()
		}
		PermissionsActivity.getMissingPermissions(app)?.let { shadowOf(app).grantPermissions(*it.toTypedArray()) }
		ShadowSettings.setCanDrawOverlays(true)
		val intent = NavigationRouter.intentFor(app.packageName)
		return Robolectric.buildActivity(LoginActivity::class.java, intent).also { login = it }.setup().get()
	}

	private val LoginActivity.form: LoginCredentialsFragment
		get() = supportFragmentManager.findFragmentByTag(LoginFragment.TAG)!!.childFragmentManager
			.findFragmentByTag(BaseSettingsFragment.TAG) as LoginCredentialsFragment

	/** Types [user] and [password] and presses sign-in; the permissions screen, when it opens, answers OK. */
	private fun LoginActivity.signIn(user: String, password: String) {
		form.binding.usernameEditText.setText(user)
		form.binding.passwordEditText.setText(password)
		form.binding.signInButton.performClick()
		ShadowLooper.idleMainLooper()
		shadowOf(this).nextStartedActivityForResult?.let {
			assertEquals(PermissionsActivity::class.java.name, it.intent.component!!.className)
			shadowOf(this).receiveResult(it.intent, Activity.RESULT_OK, null)
		}
	}

	/** Waits on the main looper until [found] gives a value. */
	private fun <T> waitFor(seconds: Long, found: () -> T?): T? {
		val deadline = System.currentTimeMillis() + seconds * 1000
		while (System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
			found()?.let { return it }
			Thread.sleep(50)
		}
		return null
	}

	/** Runs the main service with the intent the login screen started it with. */
	private fun startService(): NorvivexService {
		val intent = waitFor(30) { shadowOf(app).nextStartedService?.takeIf { it.component!!.className == NorvivexService::class.java.name } }!!
		return Robolectric.buildService(NorvivexService::class.java, intent).create().startCommand(0, 1).get()
	}

	@Test
	fun signInOpensMainScreen() {
		val login = openLogin()
		login.signIn("alice", "alice-secret")
		startService()
		val main = waitFor(30) { shadowOf(app).nextStartedActivity?.takeIf { it.component!!.className == MainDrawerActivity::class.java.name } }
		assertNotNull(main)
		assertTrue(server.onlineUsers().contains("alice"))
		assertTrue(login.isFinishing)
	}

	/** The main screen as sign-in as [user] opens it: the drawer lists the features the user's rights allow. */
	private fun openMainScreen(user: String): Pair<MainDrawerActivity, DrawerAdapter> {
		openLogin().signIn(user, "$user-secret")
		startService()
		val intent = waitFor(30) { shadowOf(app).nextStartedActivity?.takeIf { it.component!!.className == MainDrawerActivity::class.java.name } }!!
		val main = Robolectric.buildActivity(MainDrawerActivity::class.java, intent).setup().get()
		val drawer = main.findViewById<RecyclerView>(R.id.lv_drawer_list).adapter as DrawerAdapter
		waitFor(10) { drawer.takeIf { it.any { item -> item.featureClass == ChatFeature::class.java } } }
		return main to drawer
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

	companion object {
		lateinit var server: StandInServer
		private var freshThreads = false

		@BeforeClass
		@JvmStatic
		fun startServer() {
			server = StandInFixture.start()
		}

		@AfterClass
		@JvmStatic
		fun stopServer() = server.stop()
	}
}
