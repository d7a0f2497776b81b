package app.evrafen

import app.multiselect.SelectionState

/**
 * Builds the log message lazily; the string is only formed when invoked.
 */
class UserRoleMultiselectClickLog(private val state: SelectionState) : () -> String {
    override fun invoke() = "onUserRoleMultiselectClick: state=$state"
}
