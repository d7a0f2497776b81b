package map.fragment

import android.graphics.Color
import android.location.Location
import android.view.Window
import app.route.WaypointCreateFragment
import com.google.gson.GsonBuilder
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.SignInSteps
import com.norvivex.flex.novatek.R
import features.map.actions.MapFeature
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import com.google.gson.JsonObject
import androidx.recyclerview.widget.RecyclerView
import app.context.ActionBarController
import app.emergency.events2.EmergencyJournalFeature
import app.emergency.events2.EmergencyListFragment
import norvivex.standin.PeerLink
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf

/**
 * The layers of the OSM map content (osmdroid runs on the JVM): the server's waypoints are drawn
 * once the map screen is open, the waypoint form's route follows a new location, and the server's
 * zones are drawn.
 */
@RunWith(FlexTestRunner::class)
class MapLayersTest : SignInSteps() {

	private fun openOsmMap(user: String): Pair<MapFragment, MapView> {
		GlobalContext.get().get<SettingsStore>().prefs.edit().putString("pref_local_map_engine", "2").commit()
		val screen = openFeatureScreen(user, MapFeature::class.java, MapFragment::class.java)
		val content = waitFor(10) { screen.mapContent as? map3.MapFragment }!!
		waitFor(10) { screen.presenter.takeIf { it.viewAttached } }
		return screen to content.mapHolder.view as MapView
	}

	private fun MapView.markerTitled(title: String): Marker? =
		overlays.filterIsInstance<Marker>().firstOrNull { it.title == title }

	@Test
	fun serverWaypointIsDrawnOnTheMap() {
		val waypoint = WaypointDto("Gate", "north gate", Color.BLUE, WaypointDto.LatLngDto(48.21, 16.37))
		val json = GsonBuilder().registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer()).create()
			.toJsonTree(waypoint).asJsonObject.apply { addProperty("id", 901) }
		synchronized(server.restState.maps) { server.restState.maps.waypoints[901] = json }
		val (_, map) = openOsmMap("alice")
		assertNotNull(waitFor(10) { map.markerTitled("Gate") })
	}

	/** The menu's "Show waypoints" toggle takes the server's waypoints off the map, and on again. */
	@Test
	fun theWaypointsToggleHidesAndShowsTheWaypoints() {
		val waypoint = WaypointDto("Well", "east well", Color.BLUE, WaypointDto.LatLngDto(48.22, 16.38))
		val json = GsonBuilder().registerTypeAdapter(WaypointDto::class.java, WaypointDto.Serializer()).create()
			.toJsonTree(waypoint).asJsonObject.apply { addProperty("id", 902) }
		synchronized(server.restState.maps) { server.restState.maps.waypoints[902] = json }
		val (screen, map) = openOsmMap("alice")
		waitFor(10) { map.markerTitled("Well") }!!
		val toggle = { screen.selectMenuItem(R.id.action_show_waypoints) }
		toggle()
		assertNotNull(waitFor(10) { map.takeIf { it.markerTitled("Well") == null } })
		toggle()
		assertNotNull(waitFor(10) { map.markerTitled("Well") })
	}

	@Test
	fun newLocationDrawsTheRoutePoint() {
		val (screen, map) = openOsmMap("alice")
		val form = waitFor(10) { screen.childFragmentManager.findFragmentById(R.id.frameWaypointDialog) as? WaypointCreateFragment }!!
		form.componentHolder.draft.waypoints[0].title = "Here"
		form.componentHolder.onLocationUpdated(Location("").apply { latitude = 48.2; longitude = 16.4 })
		assertNotNull(waitFor(10) { map.markerTitled("Here") })
	}

	/**
	 * The map opened from an emergency's "show on map" entry (the action bar of its row in the emergency journal)
	 * centers on it and puts the emergency pin there.
	 */
	@Test
	fun anEmergencysMapEntryPinsItsPosition() {
		GlobalContext.get().get<SettingsStore>().prefs.edit().putString("pref_local_map_engine", "2").commit()
		// bob raised an emergency at 47.1 / 15.4 and ended it (the server's emergencies outlive a test)
		synchronized(server.restState) { server.restState.emergencies.clear() }
		PeerLink(server, "bob").use { bob ->
			bob.rest("POST", "/actions/emergency/start", JsonObject().apply {
				add("emergency", JsonObject().apply {
					addProperty("type", "SOS")
					add("gps", JsonObject().apply { addProperty("lat", 47.1); addProperty("lon", 15.4) })
				})
			})
			bob.rest("POST", "/actions/emergency/stop", JsonObject())
		}
		val journal = openFeatureScreen("alice", EmergencyJournalFeature::class.java, EmergencyListFragment::class.java)
		val main = journal.requireActivity()
		enabledFeature(MapFeature::class.java)
		waitFor(15) { (journal.view as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView }!!.performClick()
		val controller = EmergencyListFragment::class.java.getDeclaredField("alertController").apply { isAccessible = true }.get(journal) as ActionBarController
		val entry = waitFor(10) { controller.actionMode?.menu?.findItem(R.string.action_user_map_title) }!!
		controller.onActionItemClicked(controller.actionMode, entry)
		val screen = waitFor(10) { main.supportFragmentManager.findFragmentById(R.id.frmContent) as? MapFragment }!!
		val map = waitFor(10) { (screen.mapContent as? map3.MapFragment)?.takeIf { screen.presenter.viewAttached } }!!.mapHolder.view as MapView
		val pin = waitFor(10) { map.overlays.filterIsInstance<Marker>().firstOrNull { it.position.latitude == 47.1 } }
		assertNotNull(pin)
		assertEquals(15.4, pin!!.position.longitude, 1e-6)
	}

	/** A zone as the server keeps it: a polygon (longitude, latitude) around [lat]/[lon], styled as [name] in [color]. */
	private fun zone(name: String, color: String, lat: Double, lon: Double): JsonObject = JsonParser.parseString("""
		{"type": "Feature",
		 "geometry": {"type": "Polygon", "coordinates": [[[$lon, $lat], [${lon + 0.01}, $lat], [${lon + 0.01}, ${lat + 0.01}], [$lon, $lat]]]},
		 "properties": {"style": {"stroke": true, "color": "$color", "weight": 3, "opacity": 1, "fill": true, "fillColor": "$color",
		   "fillOpacity": 0.5, "dashArray": "", "lineCap": "round", "lineJoin": "round", "clickable": true, "pointerEvents": "", "className": "$name"}}}
	""").asJsonObject

	/** Picks the screen's options menu item [id], as a tap does. */
	private fun MapFragment.selectMenuItem(id: Int) =
		requireActivity().let { it.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, shadowOf(it).optionsMenu.findItem(id)) }

	private fun MapView.zoneTitled(title: String): Polygon? =
		overlays.filterIsInstance<Polygon>().firstOrNull { it.title == title }

	@Test
	fun aServerZoneIsDrawnOnTheMap() {
		server.restState.maps.addZone(zone("Gate", "#0000ff", 48.10, 16.30))
		val (_, map) = openOsmMap("alice")
		val drawn = waitFor(20) { map.zoneTitled("Gate") }!!
		assertEquals(48.10, drawn.actualPoints.first().latitude, 1e-6)
	}

	/** The menu's "Show geozones" toggle takes the zones off the map, and on again. */
	@Test
	fun theGeozonesToggleHidesAndShowsTheZones() {
		server.restState.maps.addZone(zone("Dock", "#0000ff", 48.10, 16.30))
		val (screen, map) = openOsmMap("alice")
		waitFor(20) { map.zoneTitled("Dock") }!!
		val toggle = { screen.selectMenuItem(R.id.action_show_geozones) }
		toggle()
		assertNotNull(waitFor(10) { map.takeIf { it.zoneTitled("Dock") == null } })
		toggle()
		assertNotNull(waitFor(20) { map.zoneTitled("Dock") })
	}

	/** A zone the server changes while the map is open is drawn again as it now is. */
	@Test
	fun aChangedServerZoneIsRedrawn() {
		val id = server.restState.maps.addZone(zone("North", "#0000ff", 48.10, 16.30))
		val (_, map) = openOsmMap("alice")
		waitFor(20) { map.zoneTitled("North") }!!
		waitFor(20) { server.restState.streamWants("zone_update").takeIf { it } }!!
		server.restState.maps.updateZone(id, zone("Yard", "#00ff00", 48.20, 16.40))
		val drawn = waitFor(20) { map.zoneTitled("Yard") }!!
		assertEquals(48.20, drawn.actualPoints.first().latitude, 1e-6)
		assertNull(map.zoneTitled("North"))
	}

	/** A zone the server deletes while the map is open leaves the map. */
	@Test
	fun aDeletedServerZoneLeavesTheMap() {
		val id = server.restState.maps.addZone(zone("Pond", "#0000ff", 48.10, 16.30))
		val (_, map) = openOsmMap("alice")
		waitFor(20) { map.zoneTitled("Pond") }!!
		waitFor(20) { server.restState.streamWants("zone_delete").takeIf { it } }!!
		server.restState.maps.deleteZone(id)
		assertNotNull(waitFor(20) { map.takeIf { it.zoneTitled("Pond") == null } })
	}

	/** A zone the server creates while the map is open is drawn. */
	@Test
	fun aZoneCreatedWhileTheMapIsOpenIsDrawn() {
		server.restState.maps.addZone(zone("Hill", "#0000ff", 48.10, 16.30))
		val (_, map) = openOsmMap("alice")
		waitFor(20) { map.zoneTitled("Hill") }!!
		waitFor(20) { server.restState.streamWants("zone_create").takeIf { it } }!!
		server.restState.maps.addZone(zone("Field", "#ff0000", 48.30, 16.50))
		assertNotNull(waitFor(20) { map.zoneTitled("Field") })
	}
}
