/*
 * Lazily builds a menu-click failure line from only the exception's message.
 */
package ui

class SetupMenuFailureLog(val error: IllegalStateException) : Function0<String> {

    override fun invoke(): String {
        return StringBuilder("setupMenu onMenuItemClick failed: ")
            .append(error.message)
            .toString()
    }
}
