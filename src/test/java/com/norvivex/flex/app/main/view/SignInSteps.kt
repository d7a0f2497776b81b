package com.norvivex.flex.app.main.view

import android.app.Activity
import android.content.ComponentName
import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.chat2.ChatFeature
import app.chat5.ChatListFragment
import app.messagelist.MessageListFragment
import app.di.AppComponentHolder
import app.di.ServiceManagerImpl
import app.context.NavScreen
import app.drawer2.DrawerAdapter
import app.features.FeatureManager
import com.norvivex.connectiongateway.GatewayService
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.PermissionsActivity
import com.norvivex.flex.features.my_norvivex.presentation.shortcuts_selector.ShortcutsSelectorFragment
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService
import connection.ConnectionInfo.ConnectionState
import navigation.NavigationRouter
import app.call.BrideVelFeature
import app.context.CallType
import app.di.MessageType
import com.norvivex.flex.NorvivexProto
import features.map.actions.MapFeature
import map.fragment.MapFragment
import norvivex.standin.PeerLink
import org.junit.Assert.assertNotNull
import norvivex.standin.StandInFixture
import norvivex.standin.StandInServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import java.util.concurrent.TimeUnit
import com.google.gson.JsonObject
import org.osmdroid.util.GeoPoint
import org.robolectric.shadows.ShadowDialog
import android.content.Context
import android.location.Location
import android.location.LocationManager
import app.location.IndoorLocationSource
import android.view.MenuItem
import android.view.View
import app.channels.ui.ChannelAdapter
import app.channels.ui.ChannelListFragment
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ListView
import androidx.appcompat.view.menu.ActionMenuItemView
import app.userlist.UserListFeature
import app.userlist2.ReceiverListFragment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import ui.users.UserListAdapter
import app.belranex.PelleTiaFragment
import app.context.ActionBarController
import app.ui.adapter.ShortcutsAdapter
import app.welsafen.WelsaFenFragment
import app.zalleno.WelsaFenDetailsFragment
import welsafen.PelleTiaHostFragment

/**
 * Sign-in steps for tests (run them with FlexTestRunner): the server stand-in started for the test class,
 * the login screen pointed at it, the user/password form, the main service the login screen starts and the
 * main screen it opens; after each test the login screen closes and the user signs out.
 */
open class SignInSteps {

	val app get() = RuntimeEnvironment.getApplication()

	val host get() = AppComponentHolder.component as ServiceManagerImpl
	internal var login: ActivityController<LoginActivity>? = null
	/** The main screen [openMainScreen] opened. */
	var mainScreen: ActivityController<MainDrawerActivity>? = null
	/** The main service the last [startService] runs. */
	var service: NorvivexService? = null

	/** What a test changed on the stand-in, put back after it. */
	val afterTest = ArrayList<() -> Unit>()

	/** Closes the main and login screens, signs out as the service's logout does and ends the service (they would outlive the test). */
	@After
	fun signOut() {
		mainScreen?.pause()?.stop()?.destroy()
		mainScreen = null
		login?.pause()?.stop()?.destroy()
		host.connectionManager.stop()
		waitFor(10) { host.connectionManager.getConnectionState().state.takeIf { it == ConnectionState.Logout || it == ConnectionState.Dissconnected } }
		service?.onDestroy()
		service = null
		afterTest.forEach { it() }
		afterTest.clear()
	}

	/** Points the app's settings at the stand-in (127.0.0.1, its port and REST address), grants the permissions. */
	fun pointAtServer() {
		GlobalContext.get().get<SettingsStore>().apply {
			setServer("127.0.0.1")
			savePort(server.port, true)
			setServerUrl(server.restUrl)
			prefs.edit().putBoolean("credentials_input_visible", true).commit()
		}
		PermissionsActivity.getMissingPermissions(app)?.let { shadowOf(app).grantPermissions(*it.toTypedArray()) }
		ShadowSettings.setCanDrawOverlays(true)
		// The system binds the app's local REST gateway service (ServiceBinding); under the host the binder is handed in.
		val gateway = Robolectric.buildService(GatewayService::class.java).create().get()
		shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, GatewayService::class.java), gateway.onBind(null))
	}

	/** The login screen with the stand-in as server and the user/password form. */
	internal fun openLogin(): LoginActivity {
		pointAtServer()
		val intent = NavigationRouter.intentFor(app.packageName)
		return Robolectric.buildActivity(LoginActivity::class.java, intent).also { login = it }.setup().get()
	}

	internal val LoginActivity.form: LoginCredentialsFragment
		get() = supportFragmentManager.findFragmentByTag(LoginFragment.TAG)!!.childFragmentManager
			.findFragmentByTag(BaseSettingsFragment.TAG) as LoginCredentialsFragment

	/** Types [user] and [password] and presses sign-in; the permissions screen, when it opens, answers OK. */
	internal fun LoginActivity.signIn(user: String, password: String) {
		form.binding.usernameEditText.setText(user)
		form.binding.passwordEditText.setText(password)
		form.binding.signInButton.performClick()
		answerPermissions()
	}

	/** The permissions screen, when this activity opened it, answers OK. */
	fun Activity.answerPermissions() {
		ShadowLooper.idleMainLooper()
		shadowOf(this).nextStartedActivityForResult?.let {
			assertEquals(PermissionsActivity::class.java.name, it.intent.component!!.className)
			shadowOf(this).receiveResult(it.intent, Activity.RESULT_OK, null)
		}
	}

	/** Waits on the main looper until [found] gives a value. */
	fun <T> waitFor(seconds: Long, found: () -> T?): T? {
		val deadline = System.currentTimeMillis() + seconds * 1000
		while (System.currentTimeMillis() < deadline) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
			found()?.let { return it }
			Thread.sleep(50)
		}
		return null
	}

	/** Runs the main service with the intent the app started it with. */
	fun startService(): NorvivexService {
		val intent = waitFor(30) { shadowOf(app).nextStartedService?.takeIf { it.component!!.className == NorvivexService::class.java.name } }!!
		return Robolectric.buildService(NorvivexService::class.java, intent).create().startCommand(0, 1).get().also { service = it }
	}

	/** Hands the running [service] the next intent with [action] the app started it with. */
	fun NorvivexService.deliver(action: String) {
		val intent = waitFor(30) { shadowOf(app).nextStartedService?.takeIf { it.action == action } }!!
		onStartCommand(intent, 0, 2)
	}

	/** The main screen the login screen opened, or null. */
	fun waitForMainScreen() = waitFor(30) { shadowOf(app).nextStartedActivity?.takeIf { it.component!!.className == MainDrawerActivity::class.java.name } }

	/** The main screen as sign-in as [user] opens it: the drawer lists the features the user's rights allow. */
	fun openMainScreen(user: String): Pair<MainDrawerActivity, DrawerAdapter> {
		openLogin().signIn(user, "$user-secret")
		startService()
		val main = Robolectric.buildActivity(MainDrawerActivity::class.java, waitForMainScreen()!!).also { mainScreen = it }.setup().get()
		val drawer = main.findViewById<RecyclerView>(R.id.lv_drawer_list).adapter as DrawerAdapter
		waitFor(10) { drawer.takeIf { it.any { item -> item.featureClass == ChatFeature::class.java } } }
		return main to drawer
	}

	/**
	 * Clicks the row of [feature] in [main]'s drawer, once the drawer lists it. The row is looked up with
	 * its view, as features still being switched on are sorted into the list before it.
	 */
	fun openTile(main: MainDrawerActivity, drawer: DrawerAdapter, feature: Class<*>) {
		val list = main.findViewById<RecyclerView>(R.id.lv_drawer_list)
		waitFor(10) {
			val row = drawer.indexOfFirst { it.featureClass == feature }.takeIf { it >= 0 }?.also(list::scrollToPosition)
			row?.let(list::findViewHolderForAdapterPosition)?.takeIf { it.bindingAdapterPosition == row }
		}!!.itemView.performClick()
	}

	/**
	 * [user]'s map screen (the OSM engine) with bob (user 2) online: the menu's multiselect entry starts the
	 * selection, a tap on bob's marker picks him, the call-type button's list picks [type] and the call button
	 * starts the call.
	 */
	fun callBobFromTheMap(user: String, type: CallType, beforeCall: () -> Unit = {}): MapFragment {
		val screen = openMapWithBob(user)
		startMultiSelect(screen)
		tapOnTheMap(screen, bobsFix)
		assertNotNull("bob's marker was not picked", waitFor(5) { screen.binding.cardViewButtonMultiselect.takeIf { it.isEnabled } })
		screen.binding.imageViewButtonChangeCallType.performClick()
		val types = (ShadowDialog.getLatestDialog() as AlertDialog).listView
		val label = app.getString(when (type) {
			CallType.BROADCAST_CALL -> R.string.sidebar_start_call_broadcast
			CallType.ADHOC_GROUP_CALL -> R.string.sidebar_start_call_adhoc
			CallType.FDX_CALL -> R.string.sidebar_start_call_fdx
			CallType.PTV_CALL -> R.string.sidebar_start_call_ptv
			CallType.PTVM_CALL -> R.string.sidebar_start_call_ptvm
			else -> R.string.sidebar_start_call_video_stream
		})
		val row = (0 until types.adapter.count).first { types.adapter.getItem(it) == label }
		types.performItemClick(types.adapter.getView(row, null, types), row, types.adapter.getItemId(row))
		beforeCall()
		ShadowLooper.idleMainLooper()
		screen.binding.cardViewButtonMultiselect.performClick()
		return screen
	}

	/** bob's last fix as [openMapWithBob] gives it: in the map's view as it opens (its start centre 0,0: the phone has no own fix). */
	val bobsFix = GeoPoint(0.001, 0.001)

	/**
	 * [user]'s map screen (the OSM engine) with bob (user 2) online and sharing his location (allow_sl) at
	 * [bobsFix], once his marker is on the map; his setting and fix are put back after the test.
	 */
	fun openMapWithBob(user: String): MapFragment {
		val bob = server.users.values.first { it.id == 2 }.config
		val (sl, fix) = bob["allow_sl"] to server.restState.positions[2]
		bob["allow_sl"] = "1"
		synchronized(server.restState) {
			server.restState.positions[2] = JsonObject().apply {
				addProperty("id", 2); addProperty("user_id", 2); addProperty("lat", bobsFix.latitude); addProperty("lon", bobsFix.longitude)
				addProperty("created_ms", System.currentTimeMillis())
			}
		}
		afterTest += {
			if (sl == null) bob.remove("allow_sl") else bob["allow_sl"] = sl
			synchronized(server.restState) { if (fix == null) server.restState.positions.remove(2) else server.restState.positions[2] = fix }
		}
		GlobalContext.get().get<SettingsStore>().prefs.edit().putString("pref_local_map_engine", "2").commit()
		val screen = openFeatureScreen(user, MapFeature::class.java, MapFragment::class.java)
		val presenter = waitFor(10) { screen.presenter.takeIf { it.viewAttached } }!!
		waitFor(10) { presenter.userStore().findUser(2)?.takeIf { it.isOnline } }!!
		waitFor(10) { presenter.userManager.users[2]?.takeIf { it.position.latitude == bobsFix.latitude } }!!
		return screen
	}

	/** The host's GPS gives the signed-in user's phone a fix at [lat] / [lon] every second until the app has one. */
	fun giveOwnFix(lat: Double, lon: Double) {
		val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
		var sent = 0L
		waitFor(20) {
			if (System.currentTimeMillis() - sent > 1000) {
				sent = System.currentTimeMillis()
				locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
					latitude = lat; longitude = lon; accuracy = 5f; time = sent
				})
			}
			AppComponentHolder.getModule(IndoorLocationSource::class.java).gpsLocation?.takeIf { it.latitude == lat }
		}!!
	}

	/** The map [screen]'s menu entry "Multiselect" (the toolbar's), once the menu shows it. */
	fun startMultiSelect(screen: MapFragment) {
		val toolbar = (screen.requireActivity() as MainDrawerActivity).binding.toolbar
		waitFor(10) { toolbar.menu.findItem(R.id.action_multiselect)?.takeIf { it.isVisible } }!!
		toolbar.menu.performIdentifierAction(R.id.action_multiselect, 0)
		ShadowLooper.idleMainLooper()
	}

	/** A finger's tap on [screen]'s OSM map just above [point] (a marker stands on its point). */
	fun tapOnTheMap(screen: MapFragment, point: GeoPoint) {
		val map = screen.mapContent!!.mapHolder!!.view as org.osmdroid.views.MapView
		val at = map.projection.toPixels(point, null)
		val time = SystemClock.uptimeMillis()
		map.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x.toFloat(), at.y - 10f, 0))
		map.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.x.toFloat(), at.y - 10f, 0))
		// the tap is confirmed once no second tap follows
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
	}

	/** alice signed in with bob ([peer]) online takes the individual call entry of bob's row on her user list: the CallReq bob's link gets. */
	fun callBobIndividually(peer: PeerLink): NorvivexProto.CallReq {
		val (main, _) = openMainScreen("alice")
		enabledFeature(BrideVelFeature::class.java)
		pickFromBobsRow(main, R.string.action_user_individual_call_title)
		val request = waitFor(10) { peer.take(MessageType.CallReq, 0) }
		assertNotNull("bob got no call", request)
		return NorvivexProto.CallReq.parseFrom(request)
	}

	/**
	 * On [main], the user list opened from the drawer (unless it shows already), a tap on bob's row and, in the
	 * action bar the tap opens with the features' entries for him, a tap on the entry titled [title]: on its
	 * button in the bar, or on the bar's overflow button and the entry's row in the menu it opens.
	 */
	fun pickFromBobsRow(main: MainDrawerActivity, title: Int) {
		val users = main.supportFragmentManager.findFragmentById(R.id.frmContent) as? ReceiverListFragment
			?: run {
				openTile(main, main.findViewById<RecyclerView>(R.id.lv_drawer_list).adapter as DrawerAdapter, UserListFeature::class.java)
				waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? ReceiverListFragment }!!
			}
		val list = users.binding.userRecyclerView
		fun bobsRow() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as UserListAdapter.UserViewHolder }
			.firstOrNull { it.userNameView.text == "bob" }
		// the bar's menu, once it offers the entry: until then bob's row is tapped (again) and a bar without the
		// entry closed with its close button, as a user would
		val menu = waitFor(20) {
			val bar = users.actionBarController?.actionMode
			bar?.menu?.takeIf { it.findItem(title) != null }
				?: null.also {
					if (bar == null) bobsRow()?.itemView?.performClick()
					else main.window.decorView.findViewById<View>(R.id.action_mode_close_button)?.performClick()
				}
		}
		assertNotNull("bob's row offers no entry ${app.resources.getResourceEntryName(title)}", menu)
		ShadowLooper.idleMainLooper()
		val button = main.window.decorView.find(ActionMenuItemView::class.java) { it.itemData.itemId == title && it.isShown }
		if (button != null) button.performClick()
		else {
			main.window.decorView.find(ActionMenuItemView::class.java) { it.itemData.itemId == R.id.overflow_menu && it.isShown }!!.performClick()
			ShadowLooper.idleMainLooper()
			// the overflow's menu opens as a popup window over the screen
			val windows = Shadow.extract<ShadowWindowManagerImpl>(main.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
			val rows = windows.views.asReversed().firstNotNullOf { it.find(ListView::class.java) { list -> list.isShown } }
			val row = (0 until rows.adapter.count).first { (rows.adapter.getItem(it) as MenuItem).itemId == title }
			rows.performItemClick(rows.adapter.getView(row, null, rows), row, rows.adapter.getItemId(row))
		}
		ShadowLooper.idleMainLooper()
	}

	/** The first view of [type] under this one (itself included) that [found] accepts. */
	private fun <T : View> View.find(type: Class<T>, found: (T) -> Boolean): T? = when {
		type.isInstance(this) && found(type.cast(this)) -> type.cast(this)
		this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type, found) }
		else -> null
	}

	/** [bob]'s text message to the user with id [to]. */
	fun PeerLink.say(text: String, to: Int) = send(MessageType.TAMessage,
		NorvivexProto.TAMessage.newBuilder().setUserId(to).setRequest(true).setText(text).build())

	/**
	 * [user]'s conversation with [bob], opened from his row on the user's chat list (the row's number and holder
	 * read in one pass: the list may change between).
	 */
	fun openConversation(bob: PeerLink, user: String = "alice"): MessageListFragment {
		val chats = openFeatureScreen(user, ChatFeature::class.java, ChatListFragment::class.java)
		val main = chats.requireActivity()
		waitFor(10) {
			chats.adapter!!.chats.indexOfFirst { it.position == bob.userId * 2 }.takeIf { it >= 0 }
				?.let { chats.binding!!.chatRecyclerView.findViewHolderForAdapterPosition(it) }
		}!!.itemView.performClick()
		return waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? MessageListFragment }!!
	}

	/** [user]'s main screen with [feature]'s drawer tile opened (after [beforeTap]): the [screen] fragment the tile shows. */
	fun <T : Fragment> openFeatureScreen(user: String, feature: Class<*>, screen: Class<T>, beforeTap: () -> Unit = {}): T {
		val (main, drawer) = openMainScreen(user)
		beforeTap()
		openTile(main, drawer, feature)
		return waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent)?.takeIf(screen::isInstance)?.let(screen::cast) }!!
	}

	/** Puts the tiles titled [titles] on the shortcuts grid of [screen] (ShortcutsFragment) with taps in its selector, and closes the selector. */
	fun shortlist(screen: Fragment, vararg titles: Int) {
		screen.requireView().findViewById<android.view.View>(R.id.ib_add_shortcut).performClick()
		val intent = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == FlexDialogActivity::class.java.name } }
		val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, intent).setup()
		val selector = waitFor(10) { dialogs.get().supportFragmentManager.fragments.filterIsInstance<ShortcutsSelectorFragment>().firstOrNull()?.view }!!
		val choices = selector.findViewById<RecyclerView>(R.id.recyclerView_itemGrid)
		val adapter = choices.adapter as app.shortcuts.ShortcutsAdapter
		for (title in titles) {
			// the list comes once the features switched on at sign-in have settled (the store debounces their changes): slow under load
			val choice = waitFor(30) { adapter.shortcuts.indexOfFirst { it.titleRes == title }.takeIf { it >= 0 } }!!
			choices.scrollToPosition(choice)
			waitFor(10) { choices.findViewHolderForAdapterPosition(choice) }!!.itemView.performClick()
			waitFor(30) { adapter.shortcuts.firstOrNull { it.titleRes == title && it.shortlisted } }!!
		}
		dialogs.pause().stop().destroy()
	}

	/** The tile of the shortcuts grid of [screen] (ShortcutsFragment) that [which] accepts, scrolled to: its view. */
	fun gridTile(screen: Fragment, which: (Any) -> Boolean): View {
		val grid = screen.requireView().findViewById<RecyclerView>(R.id.rv_shortcuts_recycle_grid)
		val tiles = grid.adapter as ShortcutsAdapter
		val row = waitFor(10) { tiles.indexOfFirst(which).takeIf { it >= 0 } }!!
		grid.scrollToPosition(row)
		return waitFor(5) { grid.findViewHolderForAdapterPosition(row) }!!.itemView
	}

	/** The row of the channel [name] in the channel list [screen], scrolled to: its view. */
	fun channelRow(screen: ChannelListFragment, name: String): View {
		val list = screen.binding!!.channelList
		val row = waitFor(10) { (list.adapter as ChannelAdapter).currentList.indexOfFirst { it.name == name }.takeIf { it >= 0 } }!!
		list.scrollToPosition(row)
		return waitFor(10) { list.findViewHolderForAdapterPosition(row) }!!.itemView
	}

	/** alice's guard tour screen with the tour [name] picked from the list: its details screen. */
	fun openTour(name: String): WelsaFenDetailsFragment {
		val host = openFeatureScreen("alice", WelsaFenFragment::class.java, PelleTiaHostFragment::class.java)
		val all = waitFor(20) { host.childFragmentManager.findFragmentById(R.id.frameLayoutHost) as? PelleTiaFragment }!!
		val rows = all.binding!!.recyclerViewPelleTiaAllList
		waitFor(20) { rows.row(name) }!!.performClick()
		return waitFor(20) { host.childFragmentManager.findFragmentById(R.id.frameLayoutHost) as? WelsaFenDetailsFragment }!!
	}

	/** The row titled [title], laid out tall enough for every tour the server keeps across the tests. */
	fun RecyclerView.row(title: String, label: Int = R.id.tvWelsaFenItemTitle): View? {
		measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)); layout(0, 0, 480, 20000)
		return (0 until childCount).map { getChildAt(it) }
			.firstOrNull { it.findViewById<android.widget.TextView>(label).text.toString() == title }
	}

	/** The entry titled [title] of a tour's details screen's action bar, tapped once the bar offers it. */
	fun WelsaFenDetailsFragment.takeAction(title: Int) {
		val controller = WelsaFenDetailsFragment::class.java.getDeclaredField("controller").apply { isAccessible = true }.get(this) as ActionBarController
		val item = waitFor(10) { controller.actionMode?.menu?.findItem(title) }!!
		controller.onActionItemClicked(controller.actionMode, item)
	}

	/** The feature of [type] once the signed-in user's rights have switched it on. */
	fun <T : NavScreen> enabledFeature(type: Class<T>): T {
		val features = AppComponentHolder.getModule(FeatureManager::class.java)!!
		return waitFor(20) { features.getFeature(type)?.takeIf { features.isFeatureEnabled(type) } }!!
	}

	companion object {
		lateinit var server: StandInServer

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
