package app.beacon2

import app.beacon.placement.BuildLevelsUseCase
import com.google.gson.JsonParser
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.app.main.view.SignInSteps
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/**
 * Beacon placement's levels: a level the map overlay names is created on the server in the beacon
 * location, so the next load of the location's levels lists it.
 */
@RunWith(FlexTestRunner::class)
class PlacementLevelsTest : SignInSteps() {

	@Test
	fun aLevelTheOverlayNamesIsListedInTheBeaconLocation() {
		synchronized(server.restState.maps) {
			server.restState.maps.locations[90] = JsonParser.parseString(
				"""{"id": 90, "server_id": ${server.config.serverId}, "name": "fixed_beacons_location"}"""
			).asJsonObject
		}
		openMainScreen("dave")
		val levels = GlobalContext.get().get<BuildLevelsUseCase>()
		val overlay = """{"type": "FeatureCollection", "features": [{"type": "Feature",
			"geometry": {"type": "Point", "coordinates": [16.5, 48.3]}, "properties": {"level_name": "Level 3"}}]}"""
		val created = levels.execute(BuildLevelsUseCase.Params(overlay)).test()
		assertEquals(listOf("Level 3"), waitFor(20) { created.values().firstOrNull() }!!.map { it.name })

		val loaded = levels.execute(BuildLevelsUseCase.Params()).test()
		assertEquals(listOf("Level 3"), waitFor(20) { loaded.values().firstOrNull() }!!.map { it.name })
	}
}
