package ui.users

import app.model2.UserEntry

/**
 * Base type for user-list events; it carries only the affected user.
 */
open class UserEvent(val user: UserEntry)
