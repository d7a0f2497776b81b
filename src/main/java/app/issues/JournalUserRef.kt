/*
 * Identifies a journal entry's author by id and optional name.
 */
package app.issues

data class JournalUserRef(val id: Int, val name: String?) {
    override fun toString() = "JournalUser(id=$id, name=$name)"
}
