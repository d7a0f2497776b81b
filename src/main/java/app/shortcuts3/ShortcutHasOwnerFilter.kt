/*
 * Accepts a UserEntry only when its userId is not -1.
 */
package app.shortcuts3

import app.model2.UserEntry

object ShortcutHasOwnerFilter : (UserEntry) -> Boolean {
    override fun invoke(input: UserEntry): Boolean {
        return input.userId != -1
    }

}
