/*
 * Declares the one call-stopping entry point; all three arguments have defaults, so callers may
 * pass none.
 */
package app.call2

import app.model2.UserEntry

interface CallController {
    fun stopCall(user: UserEntry? = null, busy: Boolean = false, reject: Boolean = false)
}
