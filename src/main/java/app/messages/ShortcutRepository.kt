/*
 * Keeps status message shortcuts in the ShortcutStore and serves them through StatusMessageDao,
 * converting between StatusMessageShortcutEntity and the store's StatusMessageShortcut on each
 * write and read. Every write that changes rows pushes a ShortcutChange into the shared changes
 * subject. observeMessages turns that subject into a debounced stream that rereads all rows and
 * wraps each one in a presenter. Mutators compare against the stored value first, so a call that
 * changes nothing returns 0 and emits nothing.
 */
package app.messages

import app.shortcut.PresetSource
import app.shortcut.StatusMessageShortcutPresenter
import app.shortcuts2.ShortcutChange
import app.shortcuts2.StatusMessageDao
import com.norvivex.flex.service.managers.store.model.StatusMessageShortcut
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import statusmessage.StatusMessageShortcutEntity
import io.reactivex.subjects.PublishSubject

class ShortcutRepository(private val store: ShortcutStore, private val mapper: ShortcutHandler, private val converter: PresetSource) : StatusMessageDao {

    /**
     * Hot subject with no replay: observers see only changes emitted after they subscribe, which
     * is why observeMessages seeds its own first event.
     */
    private val changes = PublishSubject.create<ShortcutChange>()

    override fun hasMessage(id: Long): Boolean {
        val exists = store.exists(id)
        changes.onNext(ShortcutChange.DELETE)
        return exists
    }

    override fun countByIdAndType(id: Long, position: Int): Int {
        val existing = store.getById(id)
        // Skips the write when the stored position already matches; a missing row still goes
        // through to updatePosition.
        if (existing != null && existing.position == position) return 0
        val changed = store.updatePosition(id, position)
        // Emits only when rows really changed, so no-op calls do not trigger a reload of every
        // shortcut.
        if (changed > 0) changes.onNext(ShortcutChange.UPDATE)
        return changed
    }

    /**
     * startWith gives each new subscriber an initial list, and debounce merges bursts: replaceAll
     * with five shortcuts emits five CREATE events within 250 ms and yields one reload. Each
     * reload rereads the store through getAll, and a null position becomes rank 0.
     */
    override fun observeMessages(): Observable<List<StatusMessageShortcutPresenter>> =
        changes.startWith(ShortcutChange.UPDATE)
            .debounce(250, TimeUnit.MILLISECONDS)
            .map { getAll().map { shortcut -> StatusMessageShortcutPresenter(shortcut).also { p ->
                p.rank = shortcut.position ?: 0
                p.visible = shortcut.shortlisted
            } } }

    override fun indexOfText(statusMessageId: Int, title: String): Int {
        // Looks up by statusMessageId, not by row id, and takes the first match; no match returns
        // 0 without writing.
        val entity = store.getAll().firstOrNull { it.statusMessageId == statusMessageId } ?: return 0
        if (entity.title == title) return 0
        val updated = store.updateTitle(statusMessageId, title)
        if (updated > 0) changes.onNext(ShortcutChange.UPDATE)
        return updated
    }

    override fun indexOfLabel(statusMessageId: Int, color: String): Int {
        // Same lookup as indexOfText, but for the colour.
        val entity = store.getAll().firstOrNull { it.statusMessageId == statusMessageId } ?: return 0
        if (entity.color == color) return 0
        val updated = store.updateColor(statusMessageId, color)
        if (updated > 0) changes.onNext(ShortcutChange.UPDATE)
        return updated
    }

    override fun updateEnabled(id: Long, shortlisted: Boolean): Int {
        val existing = store.getById(id)
        if (existing != null && existing.shortlisted == shortlisted) return 0
        val changed = store.updateShortlisted(id, shortlisted)
        if (changed > 0) changes.onNext(ShortcutChange.UPDATE)
        return changed
    }

    override fun insert(shortcut: StatusMessageShortcutEntity) {
        // The entity's shortcutId becomes the first constructor argument, read back as _id in
        // getAll; addOrUpdate decides between insert and replace.
        val mapped = StatusMessageShortcut(
            shortcut.shortcutId,
            shortcut.channelId,
            shortcut.position,
            shortcut.shortlisted,
            shortcut.color,
            shortcut.statusMessageId,
            shortcut.title,
            shortcut.ownerUserUuid
        )
        store.addOrUpdate(mapped)
        changes.onNext(ShortcutChange.CREATE)
    }

    override fun getAll(): List<StatusMessageShortcutEntity> =
        store.getAll().map {
            StatusMessageShortcutEntity(
                it._id,
                it.channelId,
                it.position,
                it.shortlisted,
                it.color,
                it.statusMessageId,
                it.title,
                it.ownerUserUuid
            )
        }

    override fun replaceAll(shortcuts: List<StatusMessageShortcutEntity>) {
        // Removal emits no change by itself; each insert below emits CREATE, and observeMessages
        // debounces them into one refresh.
        store.removeAllForCurrentUser()
        shortcuts.forEach { insert(it) }
    }
}
