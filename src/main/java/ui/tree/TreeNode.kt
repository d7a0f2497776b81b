/*
 * Defines the node tree and derives numeric ids that encode each node's path from the root.
 */
package ui.tree

sealed interface TreeNode {

    var id: Int?
    var parent: TreeNode?
    val children: Iterable<TreeNode>

    object IdResolver {

        fun resolveId(node: TreeNode): Int = with(node) {
            if (id != null) id!!
            else {
                var step = 10000
                var rootCandidate = parent
                // Step drops a hundredfold per ancestor: 10000 under the root, 100 under a group,
                // 1 under a switch.
                while (rootCandidate?.parent != null) {
                    rootCandidate = rootCandidate.parent
                    step /= 100
                }
                // For example, the third switch of the second group gives 3*100 + 2*10000 +
                // 1000000 = 1020300.
                if (parent != null) (parent!!.children.indexOf(node) + 1) * step + resolveId(
                    parent ?: error("Parent node must have id")
                )
                else ROOT_ID
            }.also { if (id == null) id = it }
        }
    }

    companion object {

        private const val PARENT_ID = 1_000_000

        const val ROOT_ID = PARENT_ID
    }
}
