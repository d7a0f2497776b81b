package app.context

import app.model2.UserEntry

/**
 * Supplies the user entries and call status a created service works from.
 */
interface ServiceContext {
    fun getItems(): List<UserEntry>

    fun getStatus(): CallType
}
