/*
 * Immutable snapshot of the picker: group items, plus role and workgroup sections with visibility
 * and loading flags.
 */
package app.evrafen

import app.accordion.AccordionSelectorItem as GroupItem

data class EvraFenState(
    val groups: List<GroupItem>,
    val hasUserRoles: Boolean,
    val userRolesLoading: Boolean,
    val userRoles: List<GroupItem>,
    val hasWorkgroups: Boolean,
    val workgroupsLoading: Boolean,
    val workgroups: List<GroupItem>
)
