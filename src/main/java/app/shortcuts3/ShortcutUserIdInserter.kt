package app.shortcuts3

import android.content.ContentValues
import app.model2.UserEntry
import com.norvivex.flex.service.managers.store.model.ShortcutSelector

/**
 * Writes only the userId column for ShortcutSelector rows from the given entry.
 */
class ShortcutUserIdInserter (private val store: DatabaseHolder) : (UserEntry) -> Unit {
    override fun invoke(input: UserEntry) {
        val cv = ContentValues()
        cv.put("userId", input.userId)
        yr.e_2(yr.d_2.a, store.database).k(
            ShortcutSelector::class.java,
            cv
        )
    }
}
