/*
 * Turns the latest feature tree and the set of expanded node ids into one immutable UI tree,
 * published through LiveData. combineLatest rebuilds the whole tree whenever either input changes.
 * Building happens on the computation scheduler, and delivery happens on the main thread.
 * onCheckedChange is the only writer of the expanded ids, so toggling a node re-runs the full
 * mapping, including every value and enabled check. Stream errors go to SilentCrashHandler, and
 * both subscriptions are registered with disposables.
 */
package app.feature.status2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.SilentCrashHandler
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.fstree.FsTreeStateUseCase
import app.profile.ProfileStore
import com.norvivex.flex.novatek.R
import featuretree.FsCategoryUiEntity
import featuretree.FsFeatureUiEntity
import featuretree.FsSubFeatureUiEntity
import featuretree.FsTreeUiEntity
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import issue.callback.ExpandListener
import ui.tree.RootNode
import ui.tree.TreeNode

class FeaturesStatusViewModel(
    fsTreeStateUseCase: FsTreeStateUseCase,
    private val source: ProfileStore,
    schedulerProvider: SchedulerProvider
) : BaseViewModel(), ExpandListener {
    /**
     * Starts as an empty list so combineLatest can emit as soon as the first tree arrives. It is
     * then replaced with a new list on every change.
     */
    private val expandedIdsSubject = BehaviorSubject.createDefault(emptyList<Int>())

    private val mutableStatusData = MutableLiveData<FsTreeUiEntity>()

    val statusData: LiveData<FsTreeUiEntity> = mutableStatusData

    init {
        // Caches the most recent tree, so an expand toggle is recombined with it and the use case
        // is not run again.
        val treeDataSubject = BehaviorSubject.create<RootNode>()
        val treeDataDispose = fsTreeStateUseCase.execute(ObservableUseCase.NoParams())
            .subscribe(treeDataSubject::onNext) { SilentCrashHandler(it) }
        disposables.add(treeDataDispose)

        // Sub-feature values and every enabled flag are recomputed on each emission, so they can
        // change even when only expansion changed.
        val viewDataDispose =
            Observable.combineLatest(
                treeDataSubject,
                expandedIdsSubject
            ) { tree, expandedIds ->
                FsTreeUiEntity(
                    children = tree.children.map { category ->
                        FsCategoryUiEntity(
                            nameResId = category.titleRes,
                            children = category.children.map { feature ->
                                FsFeatureUiEntity(
                                    nameResId = feature.titleRes,
                                    children = feature.children.map { subFeature ->
                                        FsSubFeatureUiEntity(
                                            nameResId = subFeature.titleRes,
                                            value = subFeature.valueProducer(),
                                            isEnabled = subFeature.enabledCondition(),
                                            id = TreeNode.IdResolver.resolveId(subFeature),
                                        )
                                    },
                                    isExpanded = expandedIds.contains(TreeNode.IdResolver.resolveId(feature)),
                                    // Own condition must hold; a dependent feature also needs all its sub-features enabled.
                                    isEnabled = with(feature) {
                                        // Example: with its own condition true, enabled true and
                                        // one sub-feature false, the result is false; with enabled
                                        // false, the sub-features are ignored and the result is
                                        // true.
                                        enabledCondition() && (!enabled || children.all { it.enabledCondition() })
                                    },
                                    id = TreeNode.IdResolver.resolveId(feature),
                                )
                            },
                            isExpanded = expandedIds.contains(TreeNode.IdResolver.resolveId(category)),
                            id = TreeNode.IdResolver.resolveId(category),
                        )
                    }
                )
            }
                .subscribeOn(schedulerProvider.computation2())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(mutableStatusData::setValue) { SilentCrashHandler(it) }
        disposables.add(viewDataDispose)
    }

    /**
     * Returns a color resource id, not a resolved color int; the caller must resolve it.
     */
    fun getStatusColor(enabled: Boolean): Int =
        if (enabled) R.color.feature_status_enabled else R.color.feature_status_disabled

    /**
     * checked adds the id and unchecked removes it. If the list is already in the requested state,
     * nothing is emitted, so no rebuild happens.
     */
    override fun onCheckedChange(id: Int, checked: Boolean) {
        if (checked) {
            // The subject was created with a default, so value is always present here.
            val oldValue = expandedIdsSubject.value!!
            if (!oldValue.contains(id)) {
                // A copy is emitted instead of mutating oldValue, so a list already handed to
                // combineLatest never changes.
                val newValue = ArrayList(oldValue)
                newValue.add(id)
                expandedIdsSubject.onNext(newValue)
            }
        } else {
            val oldValue = expandedIdsSubject.value!!
            if (oldValue.contains(id)) {
                val newValue = mutableListOf<Int>()
                // Keeps every id except the one being collapsed. The contains check before adding
                // keeps ids unique.
                oldValue.forEach { if (it != id) newValue.add(it) }
                expandedIdsSubject.onNext(newValue)
            }
        }
    }

}
