/*
 * Holds the overflow list of feature entries past the first four, together with the currently
 * selected drawer action. It uses the same eligibility rule and ordering as MainActionViewModel
 * but keeps the entries that model cuts off, so for equal input the two lists split one sorted
 * order. Both streams are observed on the main thread, where the LiveData values are set directly,
 * and the subscriptions stay in disposables until the model is cleared.
 */
package com.norvivex.flex.app.main.view

import app.analytics.SilentCrashHandler
import app.analytics.AutoTagLogger
import androidx.lifecycle.MutableLiveData
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.features.FeatureManager
import app.context.FeatureMenuItem
import app.drawer2.MainDrawerState
import app.feature.FeatureContainerOut
import app.util.PluginOrdering
import java.util.HashSet
import io.reactivex.Observable

class MainFeatureViewModel(
   featureManager: FeatureManager,
   stateObservable: Observable<MainDrawerState>,
   schedulerProvider: SchedulerProvider,
) : BaseViewModel() {

    val featureList = MutableLiveData<List<FeatureMenuItem>>()
    val selectedFeature = MutableLiveData<FeatureMenuItem>()

    /**
     * Non-priority entries that are currently eligible; as a HashSet, each entry is held at most
     * once.
     */
    private val selectedFeatures = HashSet<FeatureMenuItem>()

    init {
        disposables.add(
            featureManager.observeStatus()
                .observeOn(schedulerProvider.mainThread())
                .subscribe(this::updateFeature) { SilentCrashHandler(it) }
        )

        disposables.add(
            stateObservable
                .observeOn(schedulerProvider.mainThread())
                .subscribe(this::updateSelection) { SilentCrashHandler(it) }
        )
    }

    private fun updateFeature(featureContainer: FeatureContainerOut) {
        featureContainer.instance.navEntry?.let { navEntry ->
            if (!PluginOrdering.isPriorityPlugin(navEntry)) {
                // An entry is eligible only while enabled, not hidden, not hidden from the menus and not
                // hidden by default; any other status drops it.
                if (!featureContainer.enabled || featureContainer.hidden || navEntry.isHiddenFromMenus || navEntry.isHiddenByDefault) {
                    selectedFeatures.remove(navEntry)
                } else {
                    selectedFeatures.add(navEntry)
                }
            }

            // For example, three eligible entries give an empty list, and six give the fifth and
            // sixth in comparator order.
            val last = featureList.value
            // only the entries after the first four
            val sorted = selectedFeatures.toMutableList().sortedWith(FeatureMenuItem.ORDER_COMPARATOR)
                .let { if (it.size > 4) it.subList(4, it.size) else emptyList() }
            // Assigns only on change, so observers skip equal lists.
            if (sorted != last) {
                featureList.value = sorted
            }
        }
    }

    private fun updateSelection(drawerState: MainDrawerState) {
        // Null when there is no current action or it has no destination, which clears the
        // selection.
        val selection = drawerState.currentAction?.takeIf { it.destination != null }
        if (selectedFeature.value != selection) {
            selectedFeature.value = selection
        }
    }

    override fun onCleared() {
        AutoTagLogger.verbose { "onCleared" }
        super.onCleared()
    }

}
