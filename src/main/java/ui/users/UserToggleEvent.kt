package ui.users

import app.model2.UserEntry

/**
 * The position argument is not stored; only the user reaches UserEvent.
 */
class UserToggleEvent(user: UserEntry, position: Int) : UserEvent(user)
