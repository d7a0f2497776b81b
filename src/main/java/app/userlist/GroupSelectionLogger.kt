/*
 * Builds the group-selection log text only when invoked.
 */
package app.userlist

import app.groups.GroupSelection

class GroupSelectionLogger(private val groupSelection: GroupSelection) : () -> String {
    override fun invoke() =
        "submitGroupSelectionResults: groupSelection = $groupSelection"
}
