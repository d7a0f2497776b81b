/*
 * Supplies a log message lazily, so the entry's toString runs only when the message is invoked.
 */
package app.userlist2

import app.model2.UserEntry

class CheckModeDebugMessage(
    private val item: UserEntry,
) : () -> String {
    override fun invoke(): String =
        "clearCheckModeIfCalroVelDisabled user=" + item
}
