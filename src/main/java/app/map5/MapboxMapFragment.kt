package app.map5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.buildings.BuildingLayerController
import app.config.flags.ConfigStore
import app.di.AppComponentHolder
import app.feature.levelcontrol.LevelControlsViewModel
import app.floorplan.FloorPlanViewModel
import app.http.HttpAdapter
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil
import android.content.SharedPreferences
import android.location.Location
import app.model2.UserEntry
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.visibility
import map.fragment.MapBaseFragment
import map.fragment.MapHolder
import map.fragment.MapScreenView
import map.fragment.MapboxHolder
import ui.spinner.AttachFileAction
import com.norvivex.flex.legacy.databinding.FragmentMapviewMapboxBinding
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import map.fragment.MapFragment
import okhttp3.OkHttpClient
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Mapbox version of the map content fragment: hosts the Mapbox MapView (fragment_mapview_mapbox)
 * and the building/level view model that reads the rendered building layers through it.
 */
class MapboxMapFragment : MapBaseFragment() {
    companion object {
        const val DEFAULT_FLAGS = 0
        const val defaultFlags = DEFAULT_FLAGS
        private const val MBAT_KEY = "mbat"
    }

    /** Level controls of the Calterix buildings; it asks this fragment's map for rendered layers. */
    val calterixViewModel: BuildingLayerController by inject { parametersOf(RenderedFeaturesFunction(this)) }

    /** Level controls of the server's floor plans, which it loads. */
    @get:JvmName("floorPlanViewModel")
    val floorPlanViewModel: FloorPlanViewModel by inject()

    fun getFloorPlanViewModel(): LevelControlsViewModel = floorPlanViewModel

    /** The floor layers of the map, built once its style has loaded. */
    var mapController: MapController? = null

    val mapViewModel: LevelControlsViewModel get() = calterixViewModel

    var mapView: MapView? = null

    /** Reads the status of Mapbox's responses for [TokenValidationInterceptor]. */
    internal val mapboxPrefs: Lazy<HttpAdapter> = inject()

    /** The toast on screen, cancelled before the next one is shown. */
    var toast: Toast? = null

    /** Set while the user moves the camera by gesture, cleared when the map becomes idle. */
    var userMoved = false

    var filterDisposable: Disposable? = null

    /** String resource ids of map errors, shown as a toast. */
    val errorSubject: PublishSubject<Int> = PublishSubject.create()

    private var errorDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The MapView can only be inflated once Mapbox holds the access token.
        val token = AppComponentHolder.component!!.getComponent(ConfigStore::class.java).getValueOrNull(MBAT_KEY)
        if (!Mapbox.hasInstance()) Mapbox.getInstance(requireContext(), token) else Mapbox.setAccessToken(token)
        HttpRequestUtil.setOkHttpClient(OkHttpClient.Builder().addInterceptor(TokenValidationInterceptor(this)).build())
        return FragmentMapviewMapboxBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapView = FragmentMapviewMapboxBinding.bind(view).rootView
        mapView?.onCreate(savedInstanceState)
        errorDisposable = errorSubject.subscribe { ToastShower(this)(it) }
        mapView?.getMapAsync { map ->
            mapView?.addOnDidFailLoadingMapListener(StyleUrlErrorListener(this, map))
            map.addOnCameraMoveListener(CameraPositionUpdater(this, map))
            map.addOnScaleListener(ScaleGestureHandler(this, map))
            map.setStyle(
                if (MapFragment.getNightMode(arguments)) Style.DARK else Style.MAPBOX_STREETS,
                CameraSyncOnStyleLoad(this, map),
            )
            map.getStyle { style ->
                // The map screen is told its map is ready, as the OSM and Google contents tell it.
                (parentFragment as? MapScreenView)?.onMapReady()
                // The floor plans follow the camera from here and go onto this style's floor layers.
                floorPlanViewModel.onCameraPositionChanged(map.cameraPosition)
                mapController = MapController(mapView!!)
                floorPlanViewModel.floorPlans.observe(viewLifecycleOwner) { it?.let(LocationUpdateHandler(this, style)) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    override fun onDestroyView() {
        errorDisposable?.dispose()
        filterDisposable?.dispose()
        toast?.cancel()
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }

    override val mapHolder: MapHolder?
        get() = mapView?.let { MapboxHolder(it) }

    /** The floor controls, shown only with the Calterix floor plans. */
    override val filters: LevelControlsViewModel?
        get() = if (MapFragment.getCalterix(arguments)) calterixViewModel else null

    /** Told the map's bearing (compass rotation) once bound. */
    var bearingListener: AttachFileAction? = null

    private var followsUser = false

    /** The rotation of the compass's north for the map's camera: the camera's bearing turned back. */
    fun computeBearing(map: MapboxMap): Float = -map.cameraPosition.bearing.toFloat()

    override fun release() {
    }

    override fun takeSnapshot() {
        mapView?.getMapAsync(MapSnapshotTaker(this))
    }

    override fun saveCameraPosition(editor: SharedPreferences) {
        mapView?.getMapAsync(CameraPositionSaver(editor, this))
    }

    override fun restoreCameraPosition(prefs: SharedPreferences, offsetX: Float?, offsetY: Float?) {
        mapView?.getMapAsync(MapStateRestorer(this, prefs, offsetX, offsetY))
    }

    override fun bindLocation(item: AttachFileAction) {
        bearingListener = item
    }

    override fun setFollowing(following: Boolean) {
        followsUser = following
    }

    override fun showMessage(message: String) {
        toast?.cancel()
        toast = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).also { it.show() }
    }

    /** Loads the style again (with a new access token, say). */
    override fun reloadMap() {
        mapView?.getMapAsync { map ->
            map.setStyle(if (MapFragment.getNightMode(arguments)) Style.DARK else Style.MAPBOX_STREETS, CameraSyncOnStyleLoad(this, map))
        }
    }

    override fun setUserMarkersVisible(visible: Boolean) {
        mapView?.getMapAsync { map ->
            map.getStyle { style ->
                listOf("user-marker-layer-id", "user-name-layer-id", "user-marker-cluster-layer-id", "user-name-cluster-text-layer-id")
                    .forEach { style.getLayer(it)?.setProperties(visibility(if (visible) Property.VISIBLE else Property.NONE)) }
            }
        }
    }

    override fun setLevelsVisible(visible: Boolean) {
    }

    /** Zooms one level in (true) or out. */
    override fun setSelected(zoomIn: Boolean) {
        mapView?.getMapAsync(CameraZoomAnimator(zoomIn))
    }

    override fun updateLocation(location: Location) {
        mapView?.getMapAsync(CenterOnLatLngCallback(LatLng(location.latitude, location.longitude)))
    }

    override fun showPlace(user: UserEntry?) {
        user?.location?.let { location -> updateLocation(location) }
    }

    /** Sets the highest zoom level. */
    override fun setMapStyle(maxZoom: Int) {
        mapView?.getMapAsync(MaxZoomCallback(maxZoom, this))
    }

    override fun onCompassModeChanged(enabled: Boolean) {
        arguments = (arguments ?: Bundle()).apply { putBoolean("compass_mode", enabled) }
    }
}
