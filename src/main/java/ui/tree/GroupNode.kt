/*
 * Titled group holding switch nodes; parent and id start unset.
 */
package ui.tree

import androidx.annotation.StringRes

class GroupNode(
    @StringRes val titleRes: Int,
    override val children: List<SwitchNode>,
) : TreeNode {
    override var parent: TreeNode? = null
    override var id: Int? = null
}
