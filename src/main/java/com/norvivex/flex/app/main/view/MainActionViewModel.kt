/*
 * Holds the main menu list of at most four feature entries and the title id of the current drawer
 * action. Feature status updates edit a set of eligible entries, which is then sorted and cut to
 * its first four. Drawer state updates map to a title id. Both streams are observed on the main
 * thread, so the LiveData values can be set directly, and the subscriptions stay in disposables
 * until the model is cleared.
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

class MainActionViewModel(
   featureManager: FeatureManager,
   stateObservable: Observable<MainDrawerState>,
   schedulerProvider: SchedulerProvider,
) : BaseViewModel() {

    val featureList = MutableLiveData<List<FeatureMenuItem>>()
    val selectedActionTitle = MutableLiveData<Int>()

    /**
     * Eligible non-priority entries; as a HashSet, repeated updates for the same entry keep one
     * copy.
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
                .subscribe(this::updateSelectedActionTitle) { SilentCrashHandler(it) }
        )
    }

    private fun updateFeature(featureContainer: FeatureContainerOut) {
        featureContainer.instance.navEntry?.let { navEntry ->
            if (!PluginOrdering.isPriorityPlugin(navEntry)) {
                // Priority plugins never enter the set; others leave it once disabled, hidden,
                // hidden from the menus or hidden by default.
                if (!featureContainer.enabled || featureContainer.hidden || navEntry.isHiddenFromMenus || navEntry.isHiddenByDefault) {
                    selectedFeatures.remove(navEntry)
                } else {
                    selectedFeatures.add(navEntry)
                }
            }

            // The list is rebuilt from the whole set on each update; for example, six eligible
            // entries keep the first four in comparator order.
            val last = featureList.value
            // only the first four entries
            val sorted = selectedFeatures.toMutableList().sortedWith(FeatureMenuItem.ORDER_COMPARATOR)
                .let { if (it.size > 4) it.subList(0, 4) else it }
            // Assigns only on change, so observers are not notified about equal lists.
            if (sorted != last) {
                featureList.value = sorted
            }
        }
    }

    private fun updateSelectedActionTitle(drawerState: MainDrawerState) {
        // Falls back to -1 when there is no current action or it has no destination.
        val selection = drawerState.currentAction?.takeIf { it.destination != null }?.title ?: -1
        if (selectedActionTitle.value != selection) {
            selectedActionTitle.value = selection
        }
    }

    override fun onCleared() {
        AutoTagLogger.verbose { "onCleared" }
        super.onCleared()
    }

}
