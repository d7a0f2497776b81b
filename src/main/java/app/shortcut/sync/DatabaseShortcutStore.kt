/*
 * Stores each shortcut's visibility and rank as a ShortcutSelector row keyed by group id and the
 * current user's display name. addOrUpdate finds or creates that row, writes it through the
 * database session and then emits the shortcut to observeChanges subscribers. applyStoredState
 * copies saved values back onto a shortcut.
 */
package app.shortcut.sync

import app.analytics.AutoTagLogger
import com.norvivex.flex.service.managers.store.model.ShortcutSelector
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.ranking.SortableEntry
import app.store.DatabaseSessionSource
import app.fileio.UserNameProvider

class DatabaseShortcutStore(
    private val database: DatabaseSessionSource,
    private val userSession: UserNameProvider)
    : ShortcutStore2
{
    // A PublishSubject replays nothing, so subscribers only see changes made after they subscribe.
    private val shortcutSubject = PublishSubject.create<SortableEntry>()
    private val shortcutObservable: Observable<SortableEntry> = shortcutSubject

    override fun addOrUpdate(shortcut: SortableEntry)
    {
        // Reusing the matching row makes repeated calls update rather than add; with no match or
        // no session a new entity is built.
        val entity =
            findEntity(shortcut.groupId)
                ?: ShortcutSelector()

        AutoTagLogger.debug(
            AddOrUpdateLog(
                shortcut))

        entity.titleRes = shortcut.groupId
        entity.shortlisted = shortcut.visible
        entity.position = shortcut.rank
        entity.ownerUserUuid = userSession.displayName()

        // With no open session nothing is saved, yet the shortcut is still emitted below.
        database
            .session
            ?.put(entity)

        shortcutSubject.onNext(shortcut)
    }

    override fun applyStoredState(
        shortcutGroupId: Int,
        shortcut: SortableEntry): SortableEntry
    {
        val entity = findEntity(shortcutGroupId)

        // Without a stored row the shortcut falls back to hidden with rank 0; the passed object
        // itself is changed and returned.
        shortcut.visible = entity?.shortlisted ?: false
        shortcut.rank = entity?.position ?: 0

        return shortcut
    }

    override fun removeAllForCurrentUser()
    {
        val session = database.session ?: return
        val count =
            session.delete(
                ShortcutSelector::class.java,
                "ownerUserUuid = ?",
                userSession.displayName())

        AutoTagLogger.verbose(RemoveAllLog(count))
    }

    override fun observeChanges(): Observable<SortableEntry>
    {
        return shortcutObservable
    }

    private fun findEntity(shortcutGroupId: Int): ShortcutSelector?
    {
        val session = database.session ?: return null
        val ownerUuid = userSession.displayName()

        // A blank display name drops the owner condition, so a row with this group id from any
        // user can match, and the first one listed is used.
        val query = session.query(ShortcutSelector::class.java).withSelection(
            if (ownerUuid.isNotBlank())
                "titleRes='$shortcutGroupId' AND ownerUserUuid=?"
            else "titleRes='$shortcutGroupId'",
            *(if (ownerUuid.isNotBlank()) arrayOf(ownerUuid) else emptyArray()))

        return query
            .list()
            .firstOrNull()
    }
}
