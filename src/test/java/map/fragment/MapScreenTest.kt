package map.fragment

import app.config.flags.ConfigStore
import app.context.CallType
import app.di.AppComponentHolder
import app.provider.UserManager
import call.session.CallSessionApi
import calrovel.CalroVelFeature
import com.google.gson.JsonObject
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachineImpl
import com.norvivex.flex.NorvivexProto
import app.di.MessageType
import com.norvivex.flex.service.managers.server_config.ServerConfigManagerImpl
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.SignInSteps
import features.map.actions.MapFeature
import map.MarkerIcon
import map.users.OsmUsersDrawer
import map.users.UserMarker
import com.norvivex.flex.features.map.dialogs.mapinfo.MapPositionInfoDialog
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.managers.dialog_manager.view.FlexDialogActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import norvivex.standin.PeerLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/**
 * The map tile opens the map screen with the map engine the settings name (OSM here, which runs on
 * the JVM), and the screen attaches the map feature's presenter once its map is ready; another user's
 * last position on the server shows on the map.
 */
@RunWith(FlexTestRunner::class)
class MapScreenTest : SignInSteps() {

	/** The server's last position of user [id], at [lat] / 13.4, taken [ageMs] ago. */
	private fun storePosition(id: Int, lat: Double, ageMs: Long = 0) {
		server.restState.positions[id] = JsonObject().apply {
			addProperty("id", id); addProperty("user_id", id); addProperty("lat", lat); addProperty("lon", 13.4)
			addProperty("created_ms", System.currentTimeMillis() - ageMs)
		}
	}

	/** [user]'s map screen, opened from its tile with the OSM engine chosen in the settings ([beforeTap] runs on his main screen first). */
	private fun openOsmMapScreen(user: String = "alice", beforeTap: () -> Unit = {}): MapFragment {
		GlobalContext.get().get<SettingsStore>().prefs.edit().putString("pref_local_map_engine", "2").commit()
		return openFeatureScreen(user, MapFeature::class.java, MapFragment::class.java, beforeTap)
	}

	/** The OSM map view the map [screen] shows, once it is there. */
	private fun osmMapOf(screen: MapFragment) =
		waitFor(10) { (screen.mapContent as? map3.MapFragment)?.mapHolder?.view as? org.osmdroid.views.MapView }!!

	@Test
	fun mapScreenShowsTheOsmMapAndAttachesThePresenter() {
		storePosition(2, 52.5)
		val screen = openOsmMapScreen()
		assertNotNull(waitFor(10) { screen.mapContent as? map3.MapFragment })
		assertNotNull(waitFor(10) { screen.presenter.takeIf { it.viewAttached } })
		val bob = waitFor(10) { screen.presenter.userManager.users[2] }
		assertEquals(52.5, bob!!.position.latitude, 1e-6)
	}

	/** After a GPS fix, dave's OSM map opens centred on his own position and draws his own marker there. */
	@Test
	fun theMapOpensOnTheOwnFixWithTheOwnMarker() {
		val map = osmMapOf(openOsmMapScreen("dave") { giveOwnFix(48.2082, 16.3738) })
		val layer = waitFor(10) { map.overlays.filterIsInstance<OsmUsersDrawer>().firstOrNull() }!!
		assertEquals(48.2082, waitFor(10) { layer.selectedMarker?.point?.latitude?.takeIf { it != 0.0 } } ?: 0.0, 1e-6)
		assertEquals(48.2082, map.mapCenter.latitude, 1e-4)
	}

	/** dave's OSM map, opened before his first fix: after the fix, its navigation button centres it on his own position. */
	@Test
	fun navigationButtonCentresOnTheOwnFix() {
		val screen = openOsmMapScreen("dave")
		val map = osmMapOf(screen)
		waitFor(10) { screen.presenter.takeIf { it.viewAttached } }!!
		giveOwnFix(48.2082, 16.3738)
		screen.binding.buttonNavigation.performClick()
		assertNotNull(waitFor(10) { map.mapCenter.takeIf { Math.abs(it.latitude - 48.2082) < 1e-4 && Math.abs(it.longitude - 16.3738) < 1e-4 } })
	}

	/** bob's and dave's last positions are both drawn on alice's OSM map, each at his own position. */
	@Test
	fun theOsmMapDrawsEachUserAtHisPosition() {
		for ((id, lat) in listOf(2 to 52.5, 4 to 48.2)) storePosition(id, lat)
		val screen = openOsmMapScreen()
		val map = osmMapOf(screen)
		val layer = waitFor(10) { map.overlays.filterIsInstance<OsmUsersDrawer>().firstOrNull() }!!
		// the markers the layer draws, by user id
		val markers = OsmUsersDrawer::class.java.getDeclaredField("userMarkers").apply { isAccessible = true }.get(layer) as Map<*, *>
		val drawn = waitFor(10) { markers.takeIf { it.keys.containsAll(listOf(2, 4)) } }
		assertNotNull(drawn)
		assertEquals(52.5, (markers[2] as UserMarker).point.latitude, 1e-6)
		assertEquals(48.2, (markers[4] as UserMarker).point.latitude, 1e-6)
	}

	/** A position bob posts reaches alice's open map as the server's pos_post event and moves him there. */
	@Test
	fun postedPositionMovesTheUserOnTheMap() {
		storePosition(2, 52.5)
		val screen = openOsmMapScreen()
		// the last positions are loaded, then the map listens for new ones
		waitFor(10) { screen.presenter.userManager.users[2]?.takeIf { it.position.latitude == 52.5 } }!!
		PeerLink(server, "bob").use { bob ->
			var sent = 0L
			assertNotNull(waitFor(20) {
				// bob's phone sends its fix each second, as a shared location goes out, until alice's map shows it
				if (System.currentTimeMillis() - sent > 1000) {
					sent = System.currentTimeMillis()
					bob.rest("POST", "/api/positions", JsonObject().apply {
						add("position", JsonObject().apply { addProperty("lat", 48.1); addProperty("lon", 11.6) })
					})
				}
				screen.presenter.userManager.users[2]?.takeIf { it.position.latitude == 48.1 }
			})
		}
	}

	/** bob signs out: his last position stays on alice's open map, drawn as a last known one. */
	@Test
	fun aSignedOutUserStaysOnTheMapAsLastKnown() {
		server.users.values.first { it.name == "bob" }.config["allow_sl"] = "1"
		storePosition(2, 52.5)
		val screen = openOsmMapScreen()
		val users = AppComponentHolder.component!!.getComponent(UserManager::class.java)
		PeerLink(server, "bob").use {
			waitFor(10) { users.getUser(2)?.takeIf { it.online } }!!
			waitFor(10) { screen.presenter.userManager.users[2]?.takeIf { it.iconCondition == MarkerIcon.Visibility.Visible } }!!
		}
		waitFor(10) { users.getUser(2)?.takeIf { !it.online } }!!
		// what alice's map holds for bob over the next seconds
		val shown = ArrayList<MarkerIcon.Visibility?>()
		waitFor(3) { shown.add(screen.presenter.userManager.users[2]?.iconCondition); null }
		assertEquals(listOf(MarkerIcon.Visibility.PunctualHidden), shown.distinct())
		val bob = screen.presenter.userManager.users[2]!!
		assertEquals(52.5, bob.position.latitude, 1e-6)
	}

	/** The map's 30 s sweep takes each offline user's fix off once it is stale: bob's first, dave's at a later sweep. */
	@Test
	fun staleFixesLeaveTheMapSweepBySweep() {
		for ((id, ageSeconds) in listOf(2 to 160, 4 to 130)) {
			server.users.values.first { it.id == id }.config["allow_sl"] = "1"
			storePosition(id, 52.5, ageSeconds * 1000L)
		}
		val screen = openOsmMapScreen()
		val users = screen.presenter.userManager.users
		waitFor(10) { users.takeIf { it.containsKey(2) && it.containsKey(4) } }!!
		// (sl_time 30 s: a fix is stale 190 s after it was taken)
		assertNotNull(waitFor(50) { users.takeIf { !it.containsKey(2) } })
		assertNotNull(waitFor(50) { users.takeIf { !it.containsKey(4) } })
	}

	/**
	 * bob's position info, from his user actions (the action bar of his row on alice's user list) once alice's map
	 * has his position, shows his last position at once.
	 */
	@Test
	fun positionInfoShowsTheUsersLastPosition() {
		server.users.values.first { it.name == "bob" }.config["allow_sl"] = "1"
		storePosition(2, 52.5)
		PeerLink(server, "bob").use {
			GlobalContext.get().get<SettingsStore>().prefs.edit().putString("pref_local_map_engine", "2").commit()
			val (main, drawer) = openMainScreen("alice")
			openTile(main, drawer, MapFeature::class.java)
			waitFor(10) { AppComponentHolder.getModule(UserManager::class.java).getUser(2)?.takeIf { it.online && it.location != null } }!!
			pickFromBobsRow(main, R.string.action_user_map_position_info_title)
			val dialogs = Robolectric.buildActivity(FlexDialogActivity::class.java, waitFor(10) {
				generateSequence { shadowOf(app).nextStartedActivity }.lastOrNull { it.component!!.className == FlexDialogActivity::class.java.name }
			}).setup().get()
			val info = waitFor(10) { dialogs.supportFragmentManager.fragments.filterIsInstance<MapPositionInfoDialog>().firstOrNull() }!!
			val latitude = waitFor(15) { info.items.firstOrNull { it.infoType == MapPositionInfoDialog.PositionInfo.InfoType.GPS_LAT } }
			assertEquals("52.500000", latitude?.value)
		}
	}

	/** Users picked on the map in multi-select are called with the chosen call type (full duplex here). */
	@Test
	fun selectionCallCallsThePickedUsers() {
		PeerLink(server, "bob").use {
			callBobFromTheMap("alice", CallType.FDX_CALL)

			val session = AppComponentHolder.component!!.getComponent(CallSessionApi::class.java)
			assertNotNull(waitFor(10) { session.currentState() as? CalroVelStateMachineImpl.SessionOutgoingCall })
			// alice hangs up before the test ends.
			enabledFeature(CalroVelFeature::class.java).call.cancelCall()
			waitFor(10) { session.currentState().takeIf { it !is CalroVelStateMachineImpl.SessionOutgoingCall } }
		}
	}

	/** In multi-select (the menu's entry), a tap on bob's marker picks him: the selection's call button turns on. */
	@Test
	fun aTapOnAUsersMarkerPicksHim() {
		PeerLink(server, "bob").use {
			val screen = openMapWithBob("alice")
			startMultiSelect(screen)
			assertFalse(screen.binding.cardViewButtonMultiselect.isEnabled)
			tapOnTheMap(screen, bobsFix)
			assertNotNull(waitFor(5) { screen.binding.cardViewButtonMultiselect.takeIf { it.isEnabled } })
		}
	}

	/** With no call type picked, the selection call button shows the first offered type (ad hoc) and its press starts that call. */
	@Test
	fun selectionCallWithoutPickedTypeStartsTheShownType() {
		PeerLink(server, "bob").use {
			val screen = openMapWithBob("alice")
			startMultiSelect(screen)
			tapOnTheMap(screen, bobsFix)
			val icon = waitFor(10) { screen.binding.imageViewMultiselectIcon.drawable?.takeIf { screen.binding.cardViewButtonMultiselect.isEnabled } }!!
			assertEquals(R.drawable.ic_adhoc_call_inactive, shadowOf(icon).createdFromResId)
			screen.binding.cardViewButtonMultiselect.performClick()
			// the ad hoc call's temporary channel takes alice in
			assertNotNull(waitFor(15) { server.channelOf("alice")?.takeIf { it > 2 } })
		}
	}

	/** A new Mapbox token from the server ("mbat") has the screen build its map content again. */
	@Test
	fun newMapboxTokenRebuildsTheMap() {
		val screen = openOsmMapScreen()
		waitFor(10) { screen.presenter.takeIf { it.viewAttached } }!!
		val shown = screen.mapContent!!

		val config = AppComponentHolder.component!!.getComponent(ConfigStore::class.java) as ServerConfigManagerImpl
		config.sendMessage(
			MessageType.ServerRecord,
			NorvivexProto.ServerRecord.newBuilder().addConfig(NorvivexProto.KeyValue.newBuilder().setKey("mbat").setValue("token-2")).build(),
		)
		assertNotNull(waitFor(10) { screen.mapContent?.takeIf { it !== shown } })
	}
}
