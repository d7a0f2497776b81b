package app.context

import app.model2.UserEntry

/**
 * Supplies the user entries and call status a created service works from.
 */
interface ServiceContext {
    fun getItems(): List<UserEntry>

    /** The user entries as the call tasks read them ([getItems]). */
    val users: List<UserEntry>?
        get() = getItems()

    fun getStatus(): CallType
}
