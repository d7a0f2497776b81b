/*
 * Tests whether a user entry's id has a record in the actions object's contact book, giving false
 * while no book is loaded.
 */
package app.userlist2

import app.model2.UserEntry
import contactbook.ContactBookActions

class ItemMappedPredicate(
    private val adapter: ContactBookActions,
) : (UserEntry?) -> Boolean {
    override fun invoke(user: UserEntry?): Boolean {
        // A null user throws here, before the book is read.
        val userId = user!!.userId
        val userBook = adapter.userBook
        return userBook != null && userBook.entriesById.get(userId) != null
    }
}
