package map.fragment

import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.SignInSteps
import features.map.actions.MapFeature
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/**
 * The map tile opens the map screen with the map engine the settings name (OSM here, which runs on
 * the JVM), and the screen attaches the map feature's presenter once its map is ready.
 */
@RunWith(FlexTestRunner::class)
class MapScreenTest : SignInSteps() {

	@Test
	fun mapScreenShowsTheOsmMapAndAttachesThePresenter() {
		GlobalContext.get().get<SettingsStore>().prefs.edit().putString("pref_local_map_engine", "2").commit()
		val screen = openFeatureScreen("alice", MapFeature::class.java, MapFragment::class.java)
		assertNotNull(waitFor(10) { screen.mapContent as? map3.MapFragment })
		assertNotNull(waitFor(10) { screen.presenter.takeIf { it.viewAttached } })
	}
}
