/*
 * Mirrors the repository's observed shortlist entries into items and exposes them mapped to UI
 * entities. When the view model is cleared, it asks the remote config holder to sync.
 */
package app.shortcuts.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import config.RemoteConfigSync
import app.diff2.BaseViewModel
import app.ranking.SortableEntry
import shortlist.ShortlistItemHolder

class ShortcutsSelectorViewModel(
    val repository: ShortlistItemHolder,
    private val holder: RemoteConfigSync
) : BaseViewModel() {

    val items = MutableLiveData<List<SortableEntry>>(emptyList())

    /**
     * Recomputed through ShortcutEntityMapper whenever items changes.
     */
    val displayedItems: LiveData<List<SelectorShortcutUiEntity>> = items.map(ShortcutEntityMapper)

    init {
        // postValue accepts values from any thread, and stream errors go to ThrowableLogger.
        disposables.add(
            repository.item.observe().subscribe(
                items::postValue,
                ThrowableLogger
            )
        )
    }

    override fun onCleared() {
        holder.sync()
        super.onCleared()
    }
}
