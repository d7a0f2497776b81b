package com.norvivex.flex.app.main.view

import app.lwp.settings.LwpSettingsFragment
import app.solvenia.LoneWorkerPresenter
import android.content.Intent
import app.chat2.ChatFeature
import app.channels.ui.ChannelListFragment
import app.userlist2.ReceiverListFragment
import app.chat5.ChatListFragment
import app.emergency.events2.EmergencyJournalFeature
import app.emergency3.EmergencyFeature
import app.emergency.events2.EmergencyListFragment
import app.events.PrivacyPolicyItem
import app.history.ui.HistoryListFragment
import app.feature.resetpassword.ResetPasswordFeature
import app.feature.status2.FeaturesStatusFragment
import app.list.TaskListFragment
import app.logout.LogoutMenuItem
import app.placement.BeldaRixController
import app.beacon.map.BeldaRixFragment
import app.beacon.supervisor.SupervisorBeldaRixFragment
import map.fragment.MapFragment
import org.robolectric.annotation.Config
import app.settings.SettingsMenuItem
import app.settings2.E2eeFeature
import app.settings2.E2eeSettingsFragment
import app.stream.NetworkCameraFeature
import app.stream.PlayerFragment
import app.taskmanager2.TaskManagerFeature
import app.userlist.UserListFeature
import app.welsafen.WelsaFenFragment
import channel.ChannelListController
import com.norvivex.flex.AppSettings
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.Preferences
import com.norvivex.flex.features.reset_password.ResetPasswordActivity
import com.norvivex.flex.features.trafic_usage.TrafficUsageFeature
import com.norvivex.flex.features.trafic_usage.TrafficUsageFragment
import com.norvivex.flex.novatek.R
import feed.LwpListFragment
import feed.LwpListNavItem
import features.FeatureStatusItem
import features.map.actions.MapFeature
import features.mytassta.MyTasstaFeature
import history.HistoryFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import app.context.FeatureMenuItem
import app.di.AppComponentHolder
import app.features.FeatureManager
import app.drawer2.MainDrawerState
import io.reactivex.Observable
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import shortcuts2.ShortcutsFragment
import welsafen.PelleTiaHostFragment

/**
 * The main screen after sign-in as dave, whom the stand-in gives every right: the drawer lists each
 * feature that shows a tile, and each tile opens its feature's screen (a fragment in the content frame,
 * or an activity).
 */
@RunWith(FlexTestRunner::class)
@Config(instrumentedPackages = ["com.mapbox.mapboxsdk"])
class MainScreenTest : SignInSteps() {

	/** Tiles that open a fragment in the main screen's content frame. */
	private val fragments = linkedMapOf<Class<*>, Class<*>>(
		ChatFeature::class.java to ChatListFragment::class.java,
		E2eeFeature::class.java to E2eeSettingsFragment::class.java,
		NetworkCameraFeature::class.java to PlayerFragment::class.java,
		TaskManagerFeature::class.java to TaskListFragment::class.java,
		WelsaFenFragment::class.java to PelleTiaHostFragment::class.java,
		EmergencyJournalFeature::class.java to EmergencyListFragment::class.java,
		LwpListNavItem::class.java to LwpListFragment::class.java,
		LoneWorkerPresenter::class.java to LwpSettingsFragment::class.java,
		TrafficUsageFeature::class.java to TrafficUsageFragment::class.java,
		FeatureStatusItem::class.java to FeaturesStatusFragment::class.java,
		ChannelListController::class.java to ChannelListFragment::class.java,
		UserListFeature::class.java to ReceiverListFragment::class.java,
		MyTasstaFeature::class.java to ShortcutsFragment::class.java,
		HistoryFeature::class.java to HistoryListFragment::class.java,
		MapFeature::class.java to MapFragment::class.java,
		BeldaRixController::class.java to BeldaRixFragment::class.java,
	)

	/** Tiles that start an activity (the privacy policy opens its web page). */
	private val activities = linkedMapOf<Class<*>, String>(
		SettingsMenuItem::class.java to Preferences::class.java.name,
		ResetPasswordFeature::class.java to ResetPasswordActivity::class.java.name,
		PrivacyPolicyItem::class.java to Intent.ACTION_VIEW,
	)

	/** Listed but not opened here: logout and the emergency (sign-out and raising an emergency are their own jobs). */
	private val listedOnly = listOf(LogoutMenuItem::class.java, EmergencyFeature::class.java)

	@Test
	fun eachTileOpensItsScreen() {
		val (main, drawer) = openMainScreen("dave")
		val tiles = fragments.keys + activities.keys + listedOnly
		// The features are switched on one after another.
		waitFor(10) { drawer.takeIf { it.map { item -> item.featureClass }.containsAll(tiles) } }
		assertEquals(tiles, drawer.map { it.featureClass }.toSet())
		fun open(feature: Class<*>) = openTile(main, drawer, feature)
		for ((feature, screen) in fragments) {
			open(feature)
			assertNotNull(feature.simpleName, waitFor(10) {
				main.supportFragmentManager.findFragmentById(R.id.frmContent)?.takeIf { screen.isInstance(it) && it.isResumed }
			})
		}
		for ((feature, screen) in activities) {
			shadowOf(app).clearNextStartedActivities()
			open(feature)
			val started = waitFor(10) { shadowOf(app).nextStartedActivity?.takeIf { (it.component?.className ?: it.action) == screen } }
			assertEquals(feature.simpleName, screen, started?.component?.className ?: started?.action)
		}
	}

	/** With four menu entries, all on the bottom bar (carol's, history and the emergency ones switched off), the bar's More sheet lists none again. */
	@Test
	fun moreSheetRepeatsNoBottomBarEntry() {
		val (_, drawer) = openMainScreen("carol")
		val off = listOf(HistoryFeature::class.java, EmergencyFeature::class.java, EmergencyJournalFeature::class.java)
		waitFor(10) { drawer.takeIf { it.map { item -> item.featureClass }.containsAll(off) } }
		val features = AppComponentHolder.getModule(FeatureManager::class.java)!!
		off.forEach { features.disableFeature(it) }
		val koin = GlobalContext.get()
		val bar = koin.get<MainActionViewModel> { parametersOf(Observable.never<MainDrawerState>()) }
		val more = koin.get<MainFeatureViewModel> { parametersOf(Observable.never<MainDrawerState>()) }
		assertNotNull(waitFor(10) { bar.featureList.value?.takeIf { it.size == 4 } })
		assertEquals(emptyList<FeatureMenuItem>(), more.featureList.value)
	}

	/** A supervisor's beacon-placement tile opens the on-site placement screen (dave's placement right set to supervisor on the server). */
	@Test
	fun supervisorsPlacementTileOpensTheOnSiteScreen() {
		val rights = server.users.values.first { it.name == "dave" }.config
		val deployer = rights.put("trgm", "supervisor")
		try {
			val screen = openFeatureScreen("dave", BeldaRixController::class.java, SupervisorBeldaRixFragment::class.java)
			assertNotNull(waitFor(10) { screen.takeIf { it.isResumed } })
		} finally {
			rights["trgm"] = deployer
		}
	}

	/** A maintainer's beacon-placement tile opens the pre-deployment screen, as every right but the supervisor's does (frank on the stand-in). */
	@Test
	fun maintainersPlacementTileOpensThePreDeploymentScreen() {
		val screen = openFeatureScreen("frank", BeldaRixController::class.java, BeldaRixFragment::class.java)
		assertNotNull(waitFor(10) { screen.takeIf { it.isResumed } })
		assertEquals(AppSettings.AccessRights.MAINTAINER, screen.requireArguments().getSerializable("beacon_placement_access_rights_args"))
	}
}
