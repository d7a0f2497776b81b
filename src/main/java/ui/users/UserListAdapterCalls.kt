package ui.users

import app.model2.Channel2

/** The channel is locked by the user holding it ([Channel2.locked]); the user list marks it secure. */
internal val Channel2.isSecure: Boolean
    get() = locked

/** A call is going on in the channel ([Channel2.active]). */
internal fun Channel2.isBusy(): Boolean = active
