/*
 * Shows the fixed beacons needing maintenance in a pull-to-refresh list and lets the user jump the
 * map to one of them. onCreateView inflates the binding, and onViewCreated builds the adapter from
 * stored filter settings, wires the buttons and starts two subscriptions: the level list and the
 * beacon load. Both subscriptions live in one CompositeDisposable that onDestroyView clears before
 * dropping the binding, because their callbacks dereference the binding with !!. The back key and
 * an item click both close the dialog through the DialogManager.
 */
package com.norvivex.flex.features.beacon_placement.presentation.dialog

import app.analytics.SilentCrashHandler
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.beldarix.BeaconState
import com.norvivex.flex.app.main.view.MainViewClickListener
import app.beacon4.BeldaRixState
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import com.norvivex.flex.legacy.databinding.DialogBeldaRixMaintenanceBinding
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.dialog.DialogManager
import dialogs.BackClickListener
import app.beacon.dialogs.BeaconMaintenanceAdapter
import app.beacon.dialogs.DialogActionClickListener
import app.beacon.dialogs.ErrorLambda
import app.beacon.dialogs.FilterState
import app.beacon.dialogs.ListUpdateLambda
import app.beacon.dialogs.RefreshListener
import io.reactivex.rxkotlin.plusAssign
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.beacon.placement.BuildLevelsUseCase
import app.beacon.placement.GetFixedBeaconsUseCase
import app.beacon.placement.ShowLoadingAfterDelayUseCase
import com.norvivex.flex.SettingsStore
import app.ui.support.applySelectableBackground
import app.covert.ui.ShadowCardDialogFragment
import ui2.LastItemSkippingDivider
import io.reactivex.disposables.CompositeDisposable

class BeldaRixMaintenanceDialog : ShadowCardDialogFragment(), KoinComponent {

    companion object {
        /**
         * Lives in the companion so listeners can close the dialog without holding a reference to
         * it; if no DialogManager module is registered, the safe call makes this do nothing.
         */
        fun navigateBack() {
            AppComponentHolder.getModule(DialogManager::class.java)
                ?.removeDialog(BeldaRixMaintenanceDialog::class.java)
        }
    }

    private val buildLevelsUseCase: BuildLevelsUseCase by inject()
    private val centerMapOnPositionUseCase: ShowLoadingAfterDelayUseCase by inject()
    private val reloadUseCase: GetFixedBeaconsUseCase by inject()
    internal val settings: SettingsStore by inject()
    /**
     * Cleared, not disposed, in onDestroyView, so it can still accept new subscriptions if the
     * view is created again.
     */
    private val disposables = CompositeDisposable()

    internal var adapter: BeaconMaintenanceAdapter? = null
    /**
     * Non-null only from onCreateView until onDestroyView; every !! below relies on running inside
     * that window.
     */
    private var binding: DialogBeldaRixMaintenanceBinding? = null

    /**
     * The back key closes the dialog and is consumed by returning true; other keys go to the
     * parent.
     */
    override fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateBack()
            true
        }
        else super.handleMediaKey(keyCode, event)
    }

    internal fun buildFilter(): FilterState {
        return FilterState(settings.getBeaconLastSeenDaysThreshold(), settings.getBeaconLowBatteryThreshold())
    }

    /**
     * Maps each stored BeaconState filter to the BeldaRixState of the same name; toSet drops
     * duplicates, and the exhaustive when stops compiling if BeaconState gains a value.
     */
    internal fun mapStatuses(): Set<BeldaRixState> {
        return settings.getBeaconMaintenanceFilters().map { status ->
            when (status) {
                BeaconState.SELECTED -> BeldaRixState.SELECTED
                BeaconState.CHANGED -> BeldaRixState.CHANGED
                BeaconState.MAINTENANCE -> BeldaRixState.MAINTENANCE
                BeaconState.LOW_BATTERY -> BeldaRixState.LOW_BATTERY
                BeaconState.PLACED -> BeldaRixState.PLACED
                BeaconState.NOT_PLACED -> BeldaRixState.NOT_PLACED
                BeaconState.NOT_DEPLOYED -> BeldaRixState.NOT_DEPLOYED
            }
        }
        .toSet()
    }

    internal fun loadBeacons(force: Boolean) {
        val disposable = reloadUseCase
            .execute(GetFixedBeaconsUseCase.GetFixedBeaconsParams(force))
            .doOnSubscribe {
                // The spinner is switched on at subscription and off when the load succeeds or
                // fails.
                binding!!.refreshLayout.isRefreshing = true
            }
            .subscribe(
                { beacons ->
                    binding!!.refreshLayout.isRefreshing = false
                    // If the adapter is null the result is dropped; otherwise the list is replaced
                    // wholesale, not merged, before the adapter refreshes.
                    adapter?.let {
                        it.allBeacons.clear()
                        it.allBeacons.addAll(beacons)
                        it.updateBeacons(true)
                    }
                },
                { error ->
                    binding!!.refreshLayout.isRefreshing = false
                    // Failures are only reported through SilentCrashHandler; the list keeps its
                    // previous contents.
                    SilentCrashHandler(error)
                }
            )
        disposables += disposable
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        binding = DialogBeldaRixMaintenanceBinding.inflate(
            inflater,
            container,
            false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing before nulling the binding stops pending callbacks from reaching a null
        // binding.
        disposables.clear()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The dialog closes first, then the chosen beacon's position is emitted.
        val onItemClickListener: (FixedBeacon) -> Unit = { beacon ->
            navigateBack()
            centerMapOnPositionUseCase.invoke(beacon.location)
        }

        // Statuses and thresholds are read from settings once, here, when the adapter is built.
        adapter = BeaconMaintenanceAdapter(
            onItemClickListener,
            requireContext().resources,
            mapStatuses(),
            buildFilter()
        )
        binding!!.refreshLayout.setOnRefreshListener(RefreshListener(this))
        binding!!.beaconList.adapter = adapter
        binding!!.beaconList.addItemDecoration(
            LastItemSkippingDivider(
                requireContext(),
                R.drawable.guard_tours_divider,
                4
            )
        )

        binding!!.backButton.applySelectableBackground()
        binding!!.backButton.setOnClickListener(BackClickListener.INSTANCE)

        binding!!.filterButton.applySelectableBackground()
        binding!!.filterButton.setOnClickListener(DialogActionClickListener(this, 0))

        binding!!.settingsButton.applySelectableBackground()
        binding!!.settingsButton.setOnClickListener(MainViewClickListener(this, 2))

        // Level data is fetched alongside the beacons and handed to ListUpdateLambda; its
        // disposable joins the shared set.
        buildLevelsUseCase
            .execute(BuildLevelsUseCase.Params())
            .subscribe(ListUpdateLambda(this), ErrorLambda)
            .let { disposables += it }

        // The first load is not forced.
        loadBeacons(false)
    }

}
