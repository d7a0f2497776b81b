/*
 * Stores communication preset shortcuts through a database session taken from an optional source.
 * Listing and bulk deletion only touch rows whose ownerUserUuid matches the current user's
 * displayName. Every operation first checks the source and its session for null. If either is
 * missing, it does nothing and returns an empty list, null, 0 or false. addOrUpdate reads the
 * stored row through getById and writes only when nothing is stored or the stored copy differs.
 */
package app.communication.shortcut

import app.fileio.UserNameProvider
import app.analytics.AutoTagLogger
import android.content.ContentValues
import android.provider.BaseColumns
import com.norvivex.flex.service.managers.store.model.CommunicationPresetShortcut
import app.store.DatabaseSessionSource

class PresetShortcutDaoImpl(
    private val dbSource: DatabaseSessionSource?,
    private val currentUser: UserNameProvider
) : PresetShortcutDao {

    override fun getAll(): List<CommunicationPresetShortcut> {
        return dbSource?.session?.let { session ->
            session.query(CommunicationPresetShortcut::class.java)
                .withSelection("ownerUserUuid = ?", currentUser.displayName())
                .list()
        } ?: emptyList()
    }

    /**
     * Looks up by primary key alone, without the owner filter that getAll and removeAll apply.
     */
    override fun getById(id: Long): CommunicationPresetShortcut? {
        return dbSource?.session?.let { it.get(CommunicationPresetShortcut::class.java, id) }
    }

    override fun removeAll() {
        dbSource?.session?.let { session ->
            session.delete(
                CommunicationPresetShortcut::class.java,
                "ownerUserUuid = ?",
                currentUser.displayName()
            ).also {
                // The logged value is the number of rows delete reports as removed.
                AutoTagLogger.verbose { "removeAllForCurrentUser: items deleted=$it" }
            }
        }
    }

    override fun updatePosition(id: Long, position: Int): Int {
        return dbSource?.session?.let {
            // The row id goes into the values under BaseColumns._ID next to the new position;
            // update gets no separate where clause.
            val cv = ContentValues().apply {
                put(BaseColumns._ID, id)
                put("position", position)
            }
            it.update(CommunicationPresetShortcut::class.java, cv)
        } ?: 0
    }

    override fun addOrUpdate(shortcut: CommunicationPresetShortcut) {
        val existing = shortcut._id?.let { getById(it) }

        AutoTagLogger.debug { "addOrUpdate $existing" }

        if (existing == null) {
            dbSource?.session?.put(shortcut)
        } else {
            // Uses the model's equals, so re-saving an unchanged shortcut writes nothing.
            if (shortcut != existing) {
                AutoTagLogger.debug { "addOrUpdate not eq" }
                dbSource?.session?.put(shortcut)
            }
        }
    }

    override fun deleteById(id: Long): Boolean {
        return dbSource?.session?.delete(CommunicationPresetShortcut::class.java, id) ?: false
    }
}
