package ui

import unnamed.LogBuilder

/**
 * Appends only the exception message, so a null message is passed to LogBuilder as null.
 */
class SetupMenuClickErrorLog(val error: IllegalStateException) : Function0<String> {

    override fun invoke(): String {
        return LogBuilder.start("setupMenu onMenuItemClick failed: ")
            .append(error.message)
            .toString()
    }
}
