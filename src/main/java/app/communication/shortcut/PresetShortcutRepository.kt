/*
 * Converts PresetShortcut objects to and from stored rows with the mapper's map extensions and
 * keeps them through the DAO. After each write it pushes a ShortcutChange onto a PublishSubject.
 * observeAll turns that stream into freshly reloaded presenter lists.
 */
package app.communication.shortcut

import app.shortcuts2.ShortcutChange
import app.alert.AlertStore
import com.norvivex.flex.features.communication_preset_shortcut.data.CommunicationPresetShortcutMapper
import shortcut.PresetShortcut
import shortcut.preset.CommunicationPresetShortcutPresenter
import shortcutlist.PresetShortcutPolicy
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class PresetShortcutRepository(
    private val dao: PresetShortcutDao,
    private val mapper: CommunicationPresetShortcutMapper,
    private val helper: PresetShortcutPolicy
) : AlertStore {

    private val changes = PublishSubject.create<ShortcutChange>()

    /**
     * Clears the current user's rows, then inserts each item, emitting one CREATE per item.
     */
    override fun saveAll(shortcuts: List<PresetShortcut>) {
        dao.removeAll()
        for (shortcut in shortcuts) {
            insert(shortcut)
        }
    }

    override fun insert(shortcut: PresetShortcut) {
        with(mapper) {
            dao.addOrUpdate(shortcut.map())
        }
        changes.onNext(ShortcutChange.CREATE)
    }

    override fun getAll(): List<PresetShortcut> {
        val items = dao.getAll()
        return items.map { with(mapper) { it.map() } }
    }

    override fun isExpired(id: Long): Boolean {
        // DELETE is emitted whether or not deleteById reports a removal.
        return dao.deleteById(id).also { changes.onNext(ShortcutChange.DELETE) }
    }

    override fun getCount(id: Long, position: Int): Int {
        val item = dao.getById(id)
        // For a missing row, null never equals an Int, so the update is still attempted; UPDATE
        // fires only when rows changed.
        if (item?.position == position) {
            return 0
        }
        val count = dao.updatePosition(id, position)
        if (count > 0) changes.onNext(ShortcutChange.UPDATE)
        return count
    }

    override fun observeAll(): Observable<List<CommunicationPresetShortcutPresenter>> {
        // startWith triggers one load on subscription. The 250 ms debounce merges bursts, such as
        // saveAll's many CREATEs, into one reload. Rank comes from position, defaulting to 0.
        return changes
            .startWith(ShortcutChange.UPDATE)
            .debounce(250, TimeUnit.MILLISECONDS)
            .map { getAll().map { helper.create(it).also { d -> d.rank = it.position ?: 0 } } }
    }
}
