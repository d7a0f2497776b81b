/*
 * Keeps the drawer's menu entries in step with feature status and turns list selections into
 * selected-item events. Status updates are handled on the main thread. Each one adds or drops a
 * feature's nav entry and re-sorts the list. When the selected index no longer holds currentItem,
 * it republishes the selection at currentItem's new index. Non-negative selection indexes close
 * the drawer through expandedSubject. For a different entry they also emit it on selectedSubject
 * and store it as currentItem. The adapter shares the subscriptions map, and onCleared releases
 * its disposables.
 */
package app.drawer2

import androidx.lifecycle.ViewModel
import app.context.FeatureMenuItem
import app.di.AppComponentHolder
import app.features.FeatureManager
import app.util.BaseCallPresenter
import util.Stoppable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.rxkotlin.plusAssign

@Suppress("NestedLambdaShadowedImplicitParameter")
class NavigationViewModel : ViewModel(), Stoppable {

    val loader = BaseCallPresenter()

    private val subscriptions = HashMap<Int, Disposable>()

    val items = DrawerAdapter(subscriptions)

    val expandedSubject = PublishSubject.create<Boolean>()
    val selectedSubject = PublishSubject.create<FeatureMenuItem>()

    private val disposables = CompositeDisposable()

    var currentItem: FeatureMenuItem? = null

    init {
        // Feature status

        val featureManager = AppComponentHolder.component!!.getComponent(FeatureManager::class.java)

        disposables.plusAssign(featureManager.observeStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                it.instance.navEntry?.let { menuItem ->
                    if (it.enabled && !it.hidden && !menuItem.isHiddenFromMenus && !menuItem.isHiddenByDefault) {
                        // Entries are matched by title, so a repeated status for the same feature
                        // replaces its entry instead of adding a second one. The copy lets removal
                        // run outside the iteration.
                        items.filterTo(ArrayList()) { it.title == menuItem.title }.also { it ->
                            it.forEach { items.remove(it) }
                        }
                        items.add(menuItem)
                    } else {
                        items.remove(menuItem)
                    }
                    items.sortWith(FeatureMenuItem.ORDER_COMPARATOR)
                    currentItem?.let {
                        // Skipped when no index is selected (-1) or when the index falls outside
                        // the shortened list.
                        if (items.selectionSubject.value != -1
                            && items.size > items.selectionSubject.value!!
                            && items[items.selectionSubject.value!!] != it
                        ) {
                            val index = items.indexOf(it)
                            items.publishSelection(index)
                        }
                    }
                    items.notifyDataSetChanged()
                }
            })

        disposables.plusAssign(items.selectionSubject
            .filter { it -> it >= 0 }
            .subscribeOn(Schedulers.io())
            .subscribe {
                expandedSubject.onNext(false)
                // Reselecting the current entry only closes the drawer.
                if (currentItem != items[it]) {
                    selectedSubject.onNext(items[it])
                    currentItem = items[it]
                }
            }
        )
    }

    override fun onCleared() {
        stop()
        disposables.dispose()
        subscriptions.values.forEach(Disposable::dispose)
        subscriptions.clear()
    }

    override fun stop() {
        loader.stop()
    }
}
