package ui.users

import app.model2.UserEntry

/**
 * Long click event.
 */
class UserPositionEvent(user: UserEntry, position: Int) : UserEvent(user)
