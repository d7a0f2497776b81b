/*
 * Top of the tree holding groups; it resolves to ROOT_ID while parentless.
 */
package ui.tree

class RootNode(
    override val children: List<GroupNode>,
) : TreeNode {
    override var parent: TreeNode? = null
    override var id: Int? = null
}
