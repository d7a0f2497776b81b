/*
 * One issue journal entry: notes, author, raw timestamp and changed details.
 */
package app.issues

import app.gateway.DateUtils

data class IssueJournal(
    val id: Int, override val notes: String?, val user: JournalUserRef?,
    val createdOn: String?, override val details: MutableList<JournalDetailItem>
) : Journal2 {
    /**
     * Parsed anew from createdOn on every read, since this is a getter.
     */
    override val createdDate get() = DateUtils.parse(createdOn)

    override fun toString() =
        "Journal(_id=$id, _notes=$notes, user=$user, created_on=$createdOn, _details=$details)"
}
