/*
 * Toggle node with optional value children, a fixed enabled flag and a separate condition lambda.
 */
package ui.tree

import androidx.annotation.StringRes

class SwitchNode(
    @StringRes val titleRes: Int,
    override val children: List<ValueNode> = emptyList(),
    val enabled: Boolean = true,
    val enabledCondition: () -> Boolean,
) : TreeNode {
    override var parent: TreeNode? = null
    override var id: Int? = null
}
