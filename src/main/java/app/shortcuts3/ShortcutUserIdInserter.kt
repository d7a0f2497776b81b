/*
 * Writes a UserEntry's userId into the userId column of stored ShortcutSelector rows.
 */
package app.shortcuts3

import android.content.ContentValues
import app.model2.UserEntry
import com.norvivex.flex.service.managers.store.model.ShortcutSelector
import nl.qbusict.cupboard.CupboardFactory.cupboard

class ShortcutUserIdInserter (private val store: DatabaseHolder) : (UserEntry) -> Unit {
    override fun invoke(input: UserEntry) {
        val cv = ContentValues()
        cv.put("userId", input.userId)
        // This update has no selection, so every ShortcutSelector row gets the same userId.
        cupboard().withDatabase(store.database).update(
            ShortcutSelector::class.java,
            cv
        )
    }
}
