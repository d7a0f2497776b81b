package map.fragment

import android.os.Looper
import app.map5.MapboxMapFragment
import com.mapbox.mapboxsdk.maps.MapView
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.SignInSteps
import features.map.actions.MapFeature
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.sources.Source
import com.mapbox.geojson.FeatureCollection
import com.google.gson.JsonParser
import com.mapbox.mapboxsdk.geometry.LatLngQuad
import norvivex.standin.RestApi
import org.robolectric.shadow.api.Shadow
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import com.mapbox.mapboxsdk.geometry.LatLng
import com.norvivex.flex.app.main.view.MainDrawerActivity
import com.norvivex.flex.novatek.R

/**
 * The map screen with the Mapbox engine (the settings' default): once the Mapbox map and its style
 * are ready, the screen attaches the map feature's presenter, as it does for the OSM map. Robolectric
 * instruments Mapbox's classes, so its native renderer does nothing; the test plays the two
 * notifications the renderer gives on a device (the drawing surface created, the style loaded), and
 * [NativeCamera] answers what the native map would; the layer and source shadows keep the ids and layout
 * properties the native side would hold.
 */
@RunWith(FlexTestRunner::class)
@Config(instrumentedPackages = ["com.mapbox.mapboxsdk"], shadows = [MapboxMapScreenTest.NativeCamera::class, MapboxMapScreenTest.NativeSource::class,
	MapboxMapScreenTest.NativeLayer::class, MapboxMapScreenTest.NativeRasterLayer::class, MapboxMapScreenTest.NativeSourceId::class,
	MapboxMapScreenTest.NativeImageSource::class])
class MapboxMapScreenTest : SignInSteps() {

	/** [user]'s map screen with the Mapbox engine, its map made ready and its style loaded as the renderer does. */
	private fun openReadyMapboxMap(user: String): MapFragment {
		GlobalContext.get().get<SettingsStore>().prefs.edit().putString("pref_local_map_engine", "1").commit()
		val screen = openFeatureScreen(user, MapFeature::class.java, MapFragment::class.java)
		val mapView = waitFor(10) { (screen.mapContent as? MapboxMapFragment)?.mapView }!!
		// The renderer's surface is created: the map initialises and runs its getMapAsync callbacks.
		MapView::class.java.getDeclaredMethod("onSurfaceCreated").apply { isAccessible = true }.invoke(mapView)
		shadowOf(Looper.getMainLooper()).idle()
		// The style the content set has loaded.
		val receiver = MapView::class.java.getDeclaredField("mapChangeReceiver").apply { isAccessible = true }.get(mapView)
		receiver.javaClass.getMethod("onDidFinishLoadingStyle").invoke(receiver)
		return screen
	}

	@Test
	fun theMapboxMapAttachesThePresenterOnceReady() {
		val screen = openReadyMapboxMap("alice")
		assertNotNull(waitFor(10) { screen.presenter.takeIf { it.viewAttached } })
	}

	/** A zone the server holds is handed to the Mapbox map's zone source once the map is ready. */
	@Test
	fun aServerZoneIsDrawnOnTheMapboxMap() {
		server.restState.maps.addZone(JsonParser.parseString("""
			{"type": "Feature",
			 "geometry": {"type": "Polygon", "coordinates": [[[16.3, 48.1], [16.31, 48.1], [16.31, 48.11], [16.3, 48.1]]]},
			 "properties": {"style": {"stroke": true, "color": "#0000ff", "weight": 3, "opacity": 1, "fill": true, "fillColor": "#0000ff",
			   "fillOpacity": 0.5, "dashArray": "", "lineCap": "round", "lineJoin": "round", "clickable": true, "pointerEvents": "", "className": "Quay"}}}
		""").asJsonObject)
		openReadyMapboxMap("alice")
		assertNotNull(waitFor(10) {
			synchronized(NativeSource.drawn) { NativeSource.drawn.flatMap { it.features().orEmpty() } }
				.firstOrNull { it.getStringProperty("feature-property-title") == "Quay" }
		})
	}

	/** A zone the server changes while the Mapbox map is open is drawn again as it now is, in place of its old shape. */
	@Test
	fun aChangedServerZoneIsRedrawnOnTheMapboxMap() {
		val zone = { name: String -> JsonParser.parseString("""
			{"type": "Feature", "geometry": {"type": "Polygon", "coordinates": [[[16.3, 48.1], [16.31, 48.1], [16.31, 48.11], [16.3, 48.1]]]},
			 "properties": {"style": {"stroke": true, "color": "#0000ff", "weight": 3, "opacity": 1, "fill": true, "fillColor": "#0000ff",
			   "fillOpacity": 0.5, "dashArray": "", "lineCap": "round", "lineJoin": "round", "clickable": true, "pointerEvents": "", "className": "$name"}}}
		""").asJsonObject }
		val titles = { synchronized(NativeSource.drawn) { NativeSource.drawn.map { it.features().orEmpty().map { f -> f.getStringProperty("feature-property-title") } } } }
		val id = server.restState.maps.addZone(zone("Pier"))
		openReadyMapboxMap("alice")
		waitFor(10) { titles().lastOrNull { "Pier" in it } }!!
		waitFor(20) { server.restState.streamWants("zone_update").takeIf { it } }!!
		server.restState.maps.updateZone(id, zone("Wharf"))
		val drawn = waitFor(20) { titles().lastOrNull { "Wharf" in it } }!!
		assertFalse(drawn.toString(), "Pier" in drawn)
	}

	/**
	 * The server has a floor plan (its config's `fplns` file, whose plan names its image file): with the camera over
	 * the building at zoom 17, the Mapbox map of dave (indoor positioning allowed) puts the plan's floor layer on and
	 * shows it.
	 */
	@Test
	fun aServerFloorPlanShowsOnTheMapboxMap() {
		val image = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", it) }.toByteArray()
		val plans = """{"buildings": [{"building_id": 7, "building_name": "Depot", "floor_plans": [{"floor": 1, "name": "Ground",
			"coordinates": [[48.2, 16.37], [48.2, 16.371], [48.201, 16.371], [48.201, 16.37]], "file_id": "plan-image"}]}]}"""
		synchronized(server.restState) {
			server.restState.files["plan-image"] = RestApi.StoredFile("plan-image", "ground.png", "image/png", image, 2, System.currentTimeMillis())
			server.restState.files["plan-json"] = RestApi.StoredFile("plan-json", "plans.json", "application/json", plans.toByteArray(), 2, System.currentTimeMillis())
		}
		val config = server.config.serverConfig
		server.config.serverConfig = config + ("fplns" to "plan-json")
		NativeCamera.camera = CameraPosition.Builder().target(LatLng(48.2005, 16.3705)).zoom(17.0).build()
		afterTest += {
			server.config.serverConfig = config
			NativeCamera.camera = CameraPosition.DEFAULT
		}
		openReadyMapboxMap("dave")
		assertNotNull(waitFor(30) {
			synchronized(NativeCamera.layers) { NativeCamera.layers.map { Shadow.extract<NativeLayer>(it) } }
				.firstOrNull { it.id == "norvivexFloorLayer_7_1" && it.layout["visibility"] == "visible" }
		})
	}

	/** After a GPS fix, dave's toolbar menu entry 'show on map' flies the Mapbox camera to his own position. */
	@Test
	fun showOnMapCentresOnTheOwnFix() {
		val screen = openReadyMapboxMap("dave")
		giveOwnFix(48.2082, 16.3738)
		val toolbar = (screen.requireActivity() as MainDrawerActivity).binding.toolbar
		waitFor(10) { toolbar.menu.findItem(R.id.action_show_on_map)?.takeIf { it.isVisible } }!!
		toolbar.menu.performIdentifierAction(R.id.action_show_on_map, 0)
		assertNotNull(waitFor(10) { synchronized(NativeCamera.flights) { NativeCamera.flights.lastOrNull { it.latitude == 48.2082 && it.longitude == 16.3738 } } })
	}

	/**
	 * The native map as far as the screen reads it: the camera at Mapbox's default position and a style
	 * with no layers or sources yet (the instrumented native methods give null).
	 */
	@Implements(className = "com.mapbox.mapboxsdk.maps.NativeMapView", isInAndroidSdk = false)
	class NativeCamera {
		@Implementation
		protected fun nativeGetCameraPosition(): CameraPosition = camera

		@Implementation
		protected fun nativeGetLayers(): Array<Layer> = synchronized(layers) { layers.toTypedArray() }

		/** A layer the style puts below another: kept in [layers]. */
		@Implementation
		fun addLayerBelow(layer: Layer, below: String) {
			synchronized(layers) { layers.add(layer) }
		}

		@Implementation
		protected fun nativeGetSources(): Array<Source> = emptyArray()

		/** A camera flight (animateCamera): its target kept in [flights]. */
		@Implementation
		protected fun nativeFlyTo(angle: Double, latitude: Double, longitude: Double, duration: Long, pitch: Double, zoom: Double, padding: DoubleArray?) {
			synchronized(flights) { flights.add(LatLng(latitude, longitude)) }
		}

		companion object {
			val flights = ArrayList<LatLng>()
			/** The camera the native map has. */
			var camera: CameraPosition = CameraPosition.DEFAULT
			val layers = ArrayList<Layer>()
		}
	}

	/** The native side of a style layer: its id and the layout properties it is given. */
	@Implements(className = "com.mapbox.mapboxsdk.style.layers.Layer", isInAndroidSdk = false)
	open class NativeLayer {
		var id: String? = null
		val layout = HashMap<String, Any?>()

		@Implementation
		protected fun nativeGetId(): String? = id

		@Implementation
		protected fun nativeSetLayoutProperty(name: String, value: Any?) {
			layout[name] = value
		}
	}

	@Implements(className = "com.mapbox.mapboxsdk.style.layers.RasterLayer", isInAndroidSdk = false)
	class NativeRasterLayer : NativeLayer() {
		@Implementation
		protected fun initialize(layerId: String, sourceId: String) {
			id = layerId
		}
	}

	/** The native side of a style source: its id. */
	@Implements(className = "com.mapbox.mapboxsdk.style.sources.Source", isInAndroidSdk = false)
	open class NativeSourceId {
		var id: String? = null

		@Implementation
		protected fun nativeGetId(): String? = id
	}

	@Implements(className = "com.mapbox.mapboxsdk.style.sources.ImageSource", isInAndroidSdk = false)
	class NativeImageSource : NativeSourceId() {
		@Implementation
		protected fun initialize(layerId: String, payload: LatLngQuad) {
			id = layerId
		}
	}

	/** The native side of the map's GeoJSON sources: keeps every feature collection a source is given. */
	@Implements(className = "com.mapbox.mapboxsdk.style.sources.GeoJsonSource", isInAndroidSdk = false)
	class NativeSource : NativeSourceId() {
		@Implementation
		protected fun nativeSetFeatureCollection(features: FeatureCollection) {
			synchronized(drawn) { drawn.add(features) }
		}

		companion object {
			val drawn = ArrayList<FeatureCollection>()
		}
	}
}
