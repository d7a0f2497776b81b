/*
 * Supplies a log line with the user role multiselect state.
 */
package app.evrafen

import selection.SelectionState

class UserRoleMultiselectClickLog(private val state: SelectionState) : () -> String {
    override fun invoke() = "onUserRoleMultiselectClick: state=$state"
}
