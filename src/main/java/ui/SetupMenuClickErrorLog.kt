package ui

/**
 * Appends only the exception message, so a null message is appended as null.
 */
class SetupMenuClickErrorLog(val error: IllegalStateException) : Function0<String> {

    override fun invoke(): String {
        return StringBuilder("setupMenu onMenuItemClick failed: ")
            .append(error.message)
            .toString()
    }
}
