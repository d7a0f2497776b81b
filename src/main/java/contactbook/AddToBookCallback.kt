/*
 * Adds the contact behind a menu item to the owner's user book. It caches the entry by user id,
 * hands it to the database session when one exists, and then emits the id on the owner's selection
 * subject.
 */
package contactbook

import android.content.Context
import com.norvivex.flex.service.managers.store.model.UserBookEntry
import app.context.NavAction
import io.reactivex.subjects.Subject
import app.model2.UserEntry

internal class AddToBookCallback(
    val owner: ContactBookActions,
    val contactItem: Any
) : NavAction {
    override fun perform(context: Context) {
        val entryCache = owner.userBook
        entryCache?.apply {
            val userId = (contactItem as UserEntry).userId
            // If add returns null, a new UserBookEntry for ownerId and this userId is cached and
            // stored instead.
            val element = this.add(userId) ?: UserBookEntry(ownerId, userId)
            entriesById.put(userId, element)
            database?.session?.put(element)
        }
        (owner.selectionSubject as Subject<Int>).onNext((contactItem as UserEntry).userId)
    }
}
