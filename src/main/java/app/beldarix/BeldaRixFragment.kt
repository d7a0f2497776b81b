package app.beldarix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.analytics.AutoTagLogger
import app.beacon.dialogs.ConfirmDialog
import app.beacon.map.GeoJsonOverlay
import app.beacon4.label
import app.beacon4.isLastSeenOverdue
import app.beacon4.meetsThreshold
import app.beacon4.placementState
import app.beacon9.BeldaRixAction
import app.beacon9.BeldaRixUiState
import app.beacon9.BeldaRixViewModel
import app.config.flags.ConfigStore
import app.context.NavExtras
import app.di.AppComponentHolder
import app.util.BottomSheetHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.Mapbox
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import com.norvivex.flex.legacy.databinding.FragmentBeldaRixBinding
import com.norvivex.flex.novatek.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import ui2.PlaceholderSpinnerAdapter
import java.text.DecimalFormat

/**
 * Beacon placement on site: the placement map of the fixed beacons, the selected beacon's panel
 * and the actions the simple placement view model (BeldaRixViewModel2) offers for it, scanning
 * for the nearest beacon among them.
 */
open class BeldaRixFragment :
    BaseFragment(),
    NavExtras {

    override fun getFragmentName(): String = BeldaRixFragment::class.java.name
    override fun isInitial(): Boolean = false

    internal val settingsLazy: Lazy<SettingsStore> = inject()

    /** Parameter false picks the simple placement view model (true: the list one). */
    internal val viewModel: BeldaRixViewModel by viewModel { parametersOf(false) }

    internal var binding: FragmentBeldaRixBinding? = null
    internal var mapController: BeaconLayerManager? = null
    internal var mapMarkers: GeoJsonOverlay? = null
    internal var beaconAdapter: BeaconActionAdapter? = null
    internal var spinnerAdapter: PlaceholderSpinnerAdapter<String>? = null
    internal var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    internal val coordinateFormat = DecimalFormat("0.######")
    internal var showNotPlacedAvailable = false
    internal var showNotPlacedChecked = false
    internal var showMaintenanceAction = false
    private var subscription: Disposable? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The map token comes from the server configuration (mbat), as for the other map screens.
        val token = AppComponentHolder.component!!.getComponent(ConfigStore::class.java).getValueOrNull("mbat")
        if (!Mapbox.hasInstance()) {
            Mapbox.getInstance(requireContext(), token)
        } else if (!token.isNullOrBlank()) {
            Mapbox.setAccessToken(token)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        binding = FragmentBeldaRixBinding.inflate(inflater, viewGroup, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val binding = binding!!
        binding.map.onCreate(bundle)
        beaconAdapter = BeaconActionAdapter(::onActionClick)
        binding.actionsList.adapter = beaconAdapter
        binding.editButton.setOnClickListener(ClickDispatcher(this, 0))

        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetRoot)
        BottomSheetHelper.applyPeekHeight(binding.bottomSheetRoot, binding.bottomSheetNotch.id, bottomSheetBehavior!!)
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED

        val levelsAdapter = PlaceholderSpinnerAdapter<String>(requireContext())
        spinnerAdapter = levelsAdapter
        binding.beaconLevel.adapter = levelsAdapter
        binding.beaconLevel.onItemSelectedListener = LevelSpinnerListener(this)

        mapController = BeaconLayerManager(binding.map, BeaconPositionFunction(viewModel)::invoke, BeaconSelectionFunction(viewModel)::invoke)
        mapMarkers = GeoJsonOverlay(binding.map)

        viewModel.titleData.observe(viewLifecycleOwner, FunctionObserver(MessageSubmitAction(this)))
        viewModel.placeableBeacons.observe(viewLifecycleOwner, FunctionObserver(::showBeacons))
        viewModel.uiState.observe(viewLifecycleOwner, FunctionObserver(BeaconUiStateHandler(this)))
        subscription = viewModel.messageStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ShowToastFunction(this)::invoke, ErrorReportAction::invoke)

        binding.map.getMapAsync(MapStyleCallback(this))
    }

    override fun onStart() {
        super.onStart()
        binding!!.map.getMapAsync(CameraRestorer(this))
        binding!!.map.onStart()
    }

    override fun onResume() {
        binding!!.map.onResume()
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding!!.map.onPause()
    }

    override fun onStop() {
        binding!!.map.onStop()
        // The camera is stored on every stop; CameraRestorer brings it back on the next start.
        binding!!.map.getMapAsync(MapReadyAction(this, 0))
        super.onStop()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        binding?.map?.onSaveInstanceState(bundle)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding?.map?.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.dispose()
        binding!!.map.onDestroy()
        binding = null
        mapController = null
        mapMarkers = null
        beaconAdapter = null
        spinnerAdapter = null
    }

    fun setLatitudeError(hasError: Boolean) {
        binding!!.latitudeLayout.error = if (hasError) getString(R.string.beacon_placement_coordinate_error_lat) else ""
    }

    fun setLongitudeError(hasError: Boolean) {
        binding!!.longitudeLayout.error = if (hasError) getString(R.string.beacon_placement_coordinate_error_lon) else ""
    }

    /**
     * Padding that centres the camera in the part of the map above the bottom sheet (its peek
     * height while collapsed, else its full height).
     */
    fun computeCenterOffset(): CameraPadding {
        val binding = binding!!
        val sheetHeight = if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior!!.peekHeight
        } else {
            binding.bottomSheetRoot.height
        }
        val margin = (binding.contentRoot.height - sheetHeight) / 2
        return CameraPadding(top = margin.toDouble(), bottom = (margin + sheetHeight).toDouble())
    }

    /**
     * Draws the selected beacon on its own source, hides it from the main layers when the
     * selection changes, and moves the camera to it unless the user has just moved it.
     */
    fun updateMap(uiState: BeldaRixUiState, animate: Boolean) {
        val controller = mapController ?: return
        val beacon = uiState.selectedBeacon
        if (beacon != BeldaRixViewModel.emptyBeacon) {
            controller.selectedBeaconSource?.setGeoJson(beaconFeature(beacon, controller, true, uiState.selectedBeaconWasChanged))
        } else {
            controller.selectedBeaconSource?.setGeoJson(FeatureCollection.fromFeatures(emptyList<Feature>()))
        }
        if (controller.selectedId != beacon.id) {
            controller.selectedId = beacon.id
            controller.mapView.getMapAsync(MapSetupCallback(controller))
        }
        if (!uiState.selectedBeaconWasChanged) {
            controller.selectPosition(beacon.location, computeCenterOffset(), animate)
        }
    }

    private fun showBeacons(beacons: List<FixedBeacon>) {
        AutoTagLogger.verbose(BeaconUpdateLogger(beacons))
        val controller = mapController ?: return
        controller.features = FeatureCollection.fromFeatures(beacons.map { beaconFeature(it, controller, false, false) })
        controller.refreshSource()
    }

    /** One beacon with the properties the placement layers style it by. */
    private fun beaconFeature(beacon: FixedBeacon, controller: BeaconLayerManager, selected: Boolean, changed: Boolean): Feature {
        val lowBattery = controller.lowBatteryLevel
        val lastSeenDays = controller.lastSeenThreshold
        return Feature.fromGeometry(Point.fromLngLat(beacon.location.longitude, beacon.location.latitude)).apply {
            addNumberProperty("beacon-property-view-type", beacon.placementState(lastSeenDays, lowBattery).ordinal)
            addBooleanProperty("beacon-property-selected", selected)
            addBooleanProperty("beacon-property-changed", changed)
            addBooleanProperty("beacon-property-no-position", !(beacon.location.isValid() && beacon.status != FixedBeacon.BeaconStatus.NOT_DEPLOYED))
            addBooleanProperty("beacon-property-placed", beacon.status == FixedBeacon.BeaconStatus.PLACED)
            addBooleanProperty("beacon-property-last-seen", beacon.isLastSeenOverdue(lastSeenDays))
            addBooleanProperty("beacon-property-battery-level", beacon.meetsThreshold(lowBattery))
            addStringProperty("beacon-property-id", beacon.id)
            addStringProperty("beacon-property-displayed-name", beacon.label())
            addStringProperty("beacon-property-level", beacon.level.toString())
        }
    }

    /**
     * Actions with confirmation NONE run at once; the others ask first with their label's title
     * and message.
     */
    private fun onActionClick(action: BeldaRixAction) {
        when (action.confirmation) {
            BeldaRixAction.ActionLabel.NONE -> action.onClick.invoke()
            else -> action.confirmation.run {
                ConfirmDialog(requireContext(), titleResId, messageResId, action.onClick).show()
            }
        }
    }

    /** A live-data observer that hands each value to [function]. */
    class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) = function(value)
    }
}
