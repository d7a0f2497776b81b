/*
 * Hosts an osmdroid MapView that shows either tiles from a configured server or the default online
 * tiles. In onCreate it sets osmdroid's storage path, stores the server address on
 * ServerTileSource and registers that source. Once the view exists, onViewCreated tells the parent
 * screen, which can then restore zoom, center and tile source from preferences and arguments.
 * saveCameraPosition writes the same preference keys back. The map is null before onViewCreated
 * and after onDestroy, so most methods do nothing at those times.
 */
package map3

import android.content.SharedPreferences
import android.location.Location
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.novatek.R
import app.feature.levelcontrol.LevelControlsViewModel
import app.model2.UserEntry
import app.tiles.net.DefaultTileProviderArray
import tiles.ServerTileSource
import ui.spinner.AttachFileAction
import map.fragment.MapBaseFragment
import map.fragment.MapHolder
import map.fragment.MapScreenView
import map.fragment.OsmMapHolder
import org.osmdroid.config.Configuration
import org.osmdroid.tileprovider.MapTileProviderBasic
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.util.CloudmadeUtil
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapView
import kotlin.math.min

/**
 * MapFragment for Off-Line Map
 */

class MapFragment : MapBaseFragment() {

    //----------------------------------------------------------------------------------------------
    // VARIABLES
    //----------------------------------------------------------------------------------------------

    private var mapView: MapView? = null

    //----------------------------------------------------------------------------------------------
    // MAP FRAGMENT METHODS
    //----------------------------------------------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_mapview_osm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // get MapView
        mapView = view.findViewById(R.id.mapView)

        // notify
        val parent = parentFragment
        // The parent is told only after mapView is assigned, so any call it makes from onMapReady
        // finds a non-null view.
        if (parent is MapScreenView) parent.onMapReady()
    }

    /**
     * This map has no level filters, so it always returns null.
     */
    override val filters: LevelControlsViewModel? get() {
        return null
    }

    override val mapHolder: MapHolder get() {
        // Builds a new holder on each access and throws if it is read before onViewCreated or
        // after onDestroy.
        return OsmMapHolder(mapView ?: throw IllegalStateException("MapView isn't initialized"))
    }

    override fun restoreCameraPosition(prefs: SharedPreferences, defaultLat: Float?, defaultLng: Float?) {
        mapView?.run {

            // restore MaxZoom
            val maxZoom = map.fragment.MapFragment.getMaxZoom(arguments)
            // The minimum zoom is fixed at 3, while the maximum comes from the fragment arguments.
            minZoomLevel = 3.0
            setMaxZoomLevel(maxZoom.toDouble())
            isTilesScaledToDpi = true
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)

            // restore center and zoom
            prefs.run {

                // map
                val xCenter = getFloat("centerX", defaultLat?:Float.MIN_VALUE)
                val yCenter = getFloat("centerY", defaultLng?:Float.MIN_VALUE)
                // Float.MIN_VALUE serves as a "no value" marker. If prefs lack centerX and
                // defaultLat is null, xCenter equals it, center is null, and the map keeps its
                // current center.
                val center = if(xCenter != Float.MIN_VALUE && yCenter != Float.MIN_VALUE)
                    GeoPoint(xCenter.toDouble(), yCenter.toDouble()) else null
                if(center != null) controller?.setCenter(center)
                // Clamps the saved zoom to maxZoom. For example, a saved 17 with maxZoom 16 gives
                // 16, and a missing key gives 15 when the maximum allows it.
                controller?.setZoom(
                    getInt("selected_zoomlevel_osm", 15).let { zoom ->
                        if (zoom <= maxZoom) zoom.toDouble() else maxZoom.toDouble()
                    })
            }

            // TileSourceFactory.getTileSource throws IllegalArgumentException when no source has
            // the requested name. It is swallowed, so the map keeps whatever source it had.
            try {
                // map type
                if (map.fragment.MapFragment.getLocalTiles(arguments)) {
                    // use local tiles
                    // NOTE: maybe simply store and restore tileSource as Parcelable
                    //       but how to recover tileProvider?
                    tileProvider = DefaultTileProviderArray(requireContext(), ServerTileSource())
                    // Looks up the source by the ServerTileSource class name, the source
                    // registered in onCreate.
                    setTileSource(TileSourceFactory.getTileSource(ServerTileSource::class.java.name))
                } else {
                    // use default online tiles
                    setTileSource(TileSourceFactory.getTileSource(TileSourceFactory.MAPNIK.name()))
                }
            }
            catch (e: IllegalArgumentException) {
                // tilesource gone...
            }
        }

        // enable multi-touch support
        mapView?.setMultiTouchControls(true)
    }

    override fun saveCameraPosition(prefs: SharedPreferences) {
        mapView?.run {
            prefs.edit().run {
                // Writes an empty string when there is no provider or tile source.
                putString("tilesource_osm",tileProvider?.tileSource?.name() ?: "")
                mapCenter?.let {
                    putFloat("centerX", it.latitude.toFloat())
                    putFloat("centerY", it.longitude.toFloat())
                }
                // The zoom is truncated, not rounded, so 15.7 is saved as 15.
                putInt("selected_zoomlevel_osm", zoomLevelDouble.toInt())
                apply()
            }
        }
    }

    override fun setMapStyle(maxZoom: Int) {

        // clamp zoom
        val clamped = min(maxZoom, 18)

        // For example, maxZoom 20 is clamped to 18, and a current zoom of 19.5 then drops to 18 so
        // it never exceeds the new maximum.
        mapView?.run {
            setMaxZoomLevel(clamped.toDouble())
            val controller = controller
            controller?.setZoom(min(zoomLevelDouble, clamped.toDouble()))
            (arguments ?: Bundle()).run {
                putInt("max_zoom", clamped)
                arguments = this
            }
        }
    }

    override fun onLocalTilesChanged(isLocal: Boolean) {
        mapView?.run {
            try {
                // set tile source
               if (isLocal) {
                    // use local tiles
                    tileProvider = DefaultTileProviderArray(requireContext(), ServerTileSource())
                    // The local provider is created before the source is looked up. If that lookup
                    // throws, the provider stays replaced but setTileSource is skipped.
                    setTileSource(TileSourceFactory.getTileSource(ServerTileSource::class.java.name))
                } else {
                    val tileSource = TileSourceFactory.getTileSource(TileSourceFactory.MAPNIK.name())
                    setTileSource(tileSource)
                    // Online tiles get a fresh MapTileProviderBasic built on the MAPNIK source.
                    tileProvider = MapTileProviderBasic(requireContext(), tileSource)
                }
            } catch (e: IllegalArgumentException) {
               // tilesource gone...
            }
            // store parameter
            (arguments ?: Bundle()).run {
                // The flag is stored even when the tile source lookup above failed.
                putBoolean("local_tiles",isLocal)
                arguments = this
            }
        }
    }

    override fun setUserMarkersVisible(visible: Boolean) {
    }

    override fun setFollowing(following: Boolean) {
    }

    override fun takeSnapshot() {
    }

    override fun bindLocation(item: AttachFileAction) {
    }

    override fun showPlace(user: UserEntry?) {
    }

    override fun release() {
    }

    override fun updateLocation(location: Location) {
        val handler = Handler(Looper.getMainLooper())
        // Each call creates a main-thread Handler and posts the re-centering 200 ms later. mapView
        // is read when the task runs, so it does nothing if the fragment was destroyed in between.
        handler.postDelayed({
            mapView?.controller?.setCenter(GeoPoint(location.latitude, location.longitude))
        }, 200)
    }

    override fun setSelected(zoomIn: Boolean) {
        // Animates one zoom level in or out over 500 ms. For example, 12.3 becomes 13.3 or 11.3.
        if (zoomIn) {
            val controller = mapView?.controller
            // The !! is reached only when controller was non-null, which required mapView to be
            // non-null at the earlier read.
            controller?.zoomTo(mapView!!.zoomLevelDouble + 1,
                500)
        } else {
            val controller = mapView?.controller
            controller?.zoomTo(mapView!!.zoomLevelDouble - 1,
                500)
        }
    }

    override fun showMessage(message: String) {
    }

    override fun reloadMap() {
        // Switches the map view to software rendering.
        mapView?.run { setLayerType(View.LAYER_TYPE_SOFTWARE, null) }
    }

    override fun setLevelsVisible(visible: Boolean) {
    }

    //----------------------------------------------------------------------------------------------
    // OVERRIDDEN APP FRAGMENT METHODS
    //----------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped when the fragment has no context yet.
        context?.run {

            // store directory path for osmdroid
            getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS + "/osm")?.run {
                // Points osmdroid's base path at app-specific external storage. It is left
                // unchanged when getExternalFilesDir returns null.
                Configuration.getInstance().osmdroidBasePath = this
            }

            // load saved server address for the tile source
            val server = SettingsStore(this).prefs.getString("server","")!!
            // The server address is set on ServerTileSource before the source is registered and
            // before any provider is built from it.
            ServerTileSource.server = server

            // register server
            TileSourceFactory.addTileSource(ServerTileSource())

            // initialize OSM config
            val applicationContext = applicationContext
            // The Cloudmade key is fetched only when none is cached.
            if (CloudmadeUtil.getCloudmadeKey().isEmpty()) {
                CloudmadeUtil.retrieveCloudmadeKey(applicationContext)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes the map's overlays together with the fragment.
        mapView?.run { overlayManager.onResume() }
    }

    override fun onPause() {
        // Overlays are paused before super.onPause, the reverse of the order used in onResume.
        mapView?.run { overlayManager.onPause() }
        super.onPause()
    }

    override fun onDestroy() {
        // Detaches the map and clears the reference, so later calls through mapView?. do nothing.
        mapView?.onDetach()
        mapView = null
        super.onDestroy()
    }

    //----------------------------------------------------------------------------------------------

    companion object {
        const val ZERO_INDEX = 0
    }
}
