/*
 * Holds the shortcut list, the drag mode, the no-back flag and the edit permission as LiveData for
 * ShortcutsFragment. On construction it subscribes to the repository's items and renumbers their
 * ranks through updatePositions before publishing each list. It also subscribes to shortlistSource
 * to fill canEdit. Both subscriptions go into disposables and send errors to SilentCrashHandler.
 */
package shortcuts2

import androidx.lifecycle.MutableLiveData
import app.analytics.SilentCrashHandler
import app.diff2.BaseViewModel
import app.domain.ObservableUseCase
import app.ranking.SortableEntry
import shortlist.ShortlistItemHolder
import shortlist.ShortlistSource
import com.norvivex.flex.SettingsStore
import config.RemoteConfigSync

class ShortcutsViewModel(
    val repository: ShortlistItemHolder,
    val settings: SettingsStore,
    shortlistSource: ShortlistSource,
    val analytics: RemoteConfigSync,
) : BaseViewModel() {

    val shortcutsData = MutableLiveData<List<SortableEntry>>(emptyList())
    val shortcuts: MutableLiveData<List<SortableEntry>> = shortcutsData

    val noBackData = MutableLiveData(settings.hasNoBack())
    val noBack: MutableLiveData<Boolean> = noBackData

    val dragModeData = MutableLiveData(false)
    val dragMode: MutableLiveData<Boolean> = dragModeData

    val canEdit = MutableLiveData(false)

    /** The drag mode's "done" button: ends rearranging. */
    fun onDoneClick() {
        dragModeData.value = false
    }

    /**
     * Gives each entry its 1-based index as its rank and writes only the entries whose rank
     * changed: for [A rank 1, C rank 3, B rank 2], C becomes 2 and B becomes 3, while A is not
     * written.
     */
    fun updatePositions(changedPositions: List<SortableEntry>) {
        changedPositions.forEachIndexed { index, sortableEntry ->
            sortableEntry.run {
                val position = index + 1
                if(rank != position) {
                    rank = position
                    repository.updatePosition(position, sortableEntry)
                }
            }
        }
    }

    init {
        // doOnNext renumbers each emitted list before it is published to shortcutsData.
        repository.observeItems()
            .doOnNext(this@ShortcutsViewModel::updatePositions)
            .subscribe({ shortcutsData.value = it }, { SilentCrashHandler(it) })
            .also(disposables::add)

        // canEdit is set with postValue, which accepts values from background threads.
        shortlistSource.execute(ObservableUseCase.NoParams())
            .subscribe(canEdit::postValue, { SilentCrashHandler(it) })
            .also(disposables::add)
    }
}
