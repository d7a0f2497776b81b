/*
 * Hosts a map screen for placing beacons before deployment: a Mapbox map, a bottom sheet with
 * coordinate and note inputs, a level spinner and a list of actions. Input flows through debounced
 * watchers into BeldaRixViewModel, which validates it; its LiveData and Rx streams flow back to
 * the map, the error texts and toasts. Every map-view lifecycle call is forwarded by hand, and
 * observers and subscriptions are opened and closed in matching callbacks. The nullable binding
 * and adapters live only between onCreateView and onDestroyView.
 */
package app.beacon.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mapbox.mapboxsdk.Mapbox
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.legacy.databinding.FragmentBeaconPlacemenPredeploymenttBinding
import com.norvivex.flex.novatek.R
import alerts.EventListener
import app.analytics.AutoTagLogger
import app.beacon.dialogs.ConfirmDialog
import app.beacon5.BeldaRixViewModel
import app.beacon9.BeldaRixAction
import app.beacon9.ToastMessage
import app.beldarix.BeaconActionAdapter
import app.config.flags.ConfigStore
import app.context.FeatureHelper2
import app.context.NavExtras
import app.di.AppComponentHolder
import app.dialogs.DialogClickListener
import app.disclosure.ClickDispatcher
import app.placement.BeldaRixController
import com.norvivex.flex.SettingsStore
import app.ui.support.applySelectableBackground
import app.common.Utils
import app.util.BottomSheetHelper
import app.util.DebouncedTextWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import ui2.PlaceholderSpinnerAdapter
import java.text.DecimalFormat
import io.reactivex.disposables.Disposable

open class BeldaRixFragment :
    BaseFragment(),
    NavExtras {

    override fun getFragmentName(): String =
        BeldaRixFragment::class.java.name
    fun getExtras(): Bundle = requireArguments()
    override fun isInitial(): Boolean = false
    fun isFullscreen(): Boolean = false

    internal val settingsLazy: Lazy<SettingsStore> = inject()

    /**
     * Resolved lazily through Koin's viewModel delegate, so the first access must come after the
     * fragment is attached.
     */
    internal val viewModel by viewModel<BeldaRixViewModel>()

    /** The view model under the name the shared click listeners (kind 2) call. */
    @JvmName("viewModelForListeners")
    internal fun getViewModel(): BeldaRixViewModel = viewModel

    /**
     * Read only in onPrepareOptionsMenu, so a change shows once the options menu is prepared
     * again.
     */
    internal var importEnabled: Boolean = true

    /**
     * Registered as a property initializer because registerForActivityResult must run before the
     * fragment is created; a null uri, as when the picker is cancelled, imports nothing.
     */
    private val importLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { fileUri -> fileUri?.let { viewModel.importBeaconsFromFile(it) } }
    private val coordinateConfig = Utils.DEFAULT_COMPARER
    internal val coordinateFormat = DecimalFormat("0.######")
    /**
     * The view model's update methods return false for rejected text, which is turned into a shown
     * error.
     */
    private val latitudeWatcher = DebouncedTextWatcher(coordinateConfig, { stringLat ->
        showLatitudeError(!viewModel.updateLatitude(stringLat))
    })
    private val longitudeWatcher = DebouncedTextWatcher(coordinateConfig, { stringLon ->
        showLongitudeError(!viewModel.updateLongitude(stringLon))
    })
    private val nameWatcher = DebouncedTextWatcher(onChangedAction = { stringNote ->
        viewModel.updateName(stringNote)
    })

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! in this class relies
     * on being called within that window.
     */
    internal var binding: FragmentBeaconPlacemenPredeploymenttBinding? = null
    internal var beaconAdapter: BeaconActionAdapter? = null
    private var subscription: Disposable? = null
    private var eventDisposable: Disposable? = null
    internal var beaconMapManager: BeaconMap? = null
    internal var spinnerAdapter: PlaceholderSpinnerAdapter<String>? = null
    internal var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val configStore = AppComponentHolder.component!!.getComponent(ConfigStore::class.java)
        // Falls back to the bundled token when none is configured
        val mbat = configStore.getValueOrNull(MBAT_KEY) ?: MBAT
        // A configured but blank value also falls back to MBAT.
        val token = when {
            mbat.isNotBlank() -> mbat
            else -> MBAT
        }
        // Mapbox must be set up before onCreateView inflates the map view; an existing instance
        // only gets its token replaced.
        context?.let {
            when (Mapbox.hasInstance()) {
                false -> Mapbox.getInstance(it, token)
                else -> Mapbox.setAccessToken(token)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // Without this the options-menu callbacks below are never called.
        setHasOptionsMenu(true)
        binding = FragmentBeaconPlacemenPredeploymenttBinding.inflate(inflater, viewGroup, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The watchers are disposed and the map destroyed before binding is cleared, since the map
        // is reached through binding.
        latitudeWatcher.dispose()
        longitudeWatcher.dispose()
        nameWatcher.dispose()
        binding!!.mvBeldaRixMap.onDestroy()
        subscription?.dispose()
        binding = null
        beaconAdapter = null
        spinnerAdapter = null
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean =
        when (menuItem.itemId) {
            R.id.beacon_placement_predeployment_action_import -> {
                // MIME_TYPE limits the picker to CSV content; returning true marks the item as
                // handled.
                importLauncher.launch(MIME_TYPE)
                true
            }
            else -> false
        }

    override fun onStop() {
        // Undoes what onStart registers, so the map gets beacon updates only while the fragment is
        // started.
        viewModel.beaconsLive.removeObservers(viewLifecycleOwner)
        eventDisposable?.dispose()
        binding!!.mvBeldaRixMap.onStop()
        // Once the map is ready, CameraPositionSaver receives this fragment, after the map has
        // been stopped.
        binding!!.mvBeldaRixMap.getMapAsync(CameraPositionSaver(this))
        super.onStop()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.beacon_placement_predeployment_action_import)?.setEnabled(importEnabled)
    }

    override fun onStart() {
        super.onStart()
        // LiveData also delivers the current list on becoming active, so the map refills after
        // each restart.
        viewModel.beaconsLive.observe(viewLifecycleOwner, { list ->
            AutoTagLogger.verbose { "subscribeToDataUpdates: beacons=$list" }
            beaconMapManager?.setBeacons(list)
        })
        // CameraRestoreCallback is the counterpart of the CameraPositionSaver request made in
        // onStop.
        binding!!.mvBeldaRixMap.getMapAsync(CameraRestoreCallback(this, 0))
        binding!!.mvBeldaRixMap.onStart()
        eventDisposable = FeatureHelper2(BeldaRixController::class.java).subscribeDisablePop(activity as? EventListener)
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        binding!!.mvBeldaRixMap.onSaveInstanceState(bundle)
    }

    override fun onPause() {
        super.onPause()
        binding!!.mvBeldaRixMap.onPause()
    }

    override fun onResume() {
        // The map resumes before super.onResume, while onPause pauses it after super.onPause.
        binding!!.mvBeldaRixMap.onResume()
        super.onResume()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // The map view needs onCreate with the saved state before any getMapAsync call.
        binding!!.mvBeldaRixMap.onCreate(bundle)
        beaconAdapter = BeaconActionAdapter(::onActionClick)
        binding!!.actionsList.setAdapter(beaconAdapter)
        binding!!.ivBeldaRixNext.applySelectableBackground()
        binding!!.ivBeldaRixNext.setOnClickListener(DialogClickListener(this, 2))
        binding!!.ivBeldaRixPrevious.applySelectableBackground()
        binding!!.ivBeldaRixPrevious.setOnClickListener(ClickDispatcher(this, 2))

        bottomSheetBehavior = BottomSheetBehavior.from(binding!!.clBeldaRixBottomSheetRoot)
        BottomSheetHelper.applyPeekHeight(binding!!.clBeldaRixBottomSheetRoot, binding!!.bottomSheetNotch.getId(), bottomSheetBehavior!!)
        // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded after its
        // peek height is set.
        bottomSheetBehavior!!.setState(3)

        // Errors are enabled up front so that showLatitudeError and showLongitudeError can set or
        // clear text later.
        binding!!.latitudeLayout.setErrorEnabled(true)
        binding!!.longitudeLayout.setErrorEnabled(true)
        binding!!.latitudeInput.addTextChangedListener(latitudeWatcher)
        binding!!.longitudeInput.addTextChangedListener(longitudeWatcher)
        binding!!.selectedBeaconNote.addTextChangedListener(nameWatcher)
        binding!!.selectedBeaconNote.setOnFocusChangeListener(FocusEditTextListener.INSTANCE)

        val levelsAdapter = PlaceholderSpinnerAdapter<String>(requireContext())
        // Kept in a field so other code can fill the spinner after this method returns.
        spinnerAdapter = levelsAdapter
        binding!!.beaconLevel.setAdapter(levelsAdapter)
        binding!!.beaconLevel.setOnItemSelectedListener(SpinnerItemSelectedListener(this))

        viewModel.messageTextLive.observe(viewLifecycleOwner, { stringMessage ->
            beaconMapManager?.overlay?.setGeoJson(stringMessage)
        })
        // Stream errors go to ThrowableLogger; the subscription is disposed in onDestroyView.
        subscription = viewModel.messageStream.subscribe(ShowNotificationFunction(this), ThrowableLogger)

        viewModel.uiState.observe(viewLifecycleOwner, UiStateRenderer(this))

        // MapClickHandler2 gets the view model directly, so map clicks reach it without passing
        // through the fragment.
        beaconMapManager = BeaconMap(binding!!.mvBeldaRixMap, MapClickHandler2(viewModel))

        binding!!.mvBeldaRixMap.getMapAsync(MapStyleCallback(this))
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding!!.mvBeldaRixMap.onLowMemory()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.feature_beacon_placement_predeployment, menu)
    }

    fun showLatitudeError(hasError: Boolean) {
        // An empty string hides the error, so false clears an earlier latitude message.
        binding!!.latitudeLayout.setError(if (hasError) getString(R.string.beacon_placement_coordinate_error_lat) else "")
    }

    /**
     * Shows a one-off message of the view model as a short toast.
     */
    fun showNotification(message: ToastMessage) {
        // The args are spread as format arguments for the string resource.
        Toast.makeText(requireContext(), getString(message.resId, *message.args), Toast.LENGTH_SHORT).show()
    }

    fun showLongitudeError(hasError: Boolean) {
        binding!!.longitudeLayout.setError(if (hasError) getString(R.string.beacon_placement_coordinate_error_lon) else "")
    }

    private fun onActionClick(action: BeldaRixAction) {
        // Actions labelled NONE run immediately; any other label supplies the dialog's title and
        // message, and onClick is passed to ConfirmDialog.
        when (action.confirmation) {
            BeldaRixAction.ActionLabel.NONE -> action.onClick.invoke()
            else -> action.confirmation.run {
                ConfirmDialog(requireContext(), titleResId, messageResId, action.onClick).show()
            }
        }
    }

    companion object {
        const val DEFAULT_ARG = 0
        private const val MBAT_KEY = "mbat"
        private const val MBAT = "YOUR_MAPBOX_ACCESS_TOKEN"
        /**
         * Passed to GetContent as the MIME filter.
         */
        private const val MIME_TYPE = "text/comma-separated-values"
    }
}
