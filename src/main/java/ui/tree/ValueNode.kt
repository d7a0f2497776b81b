/*
 * Leaf node of the tree; its shown value and enabled state come from caller-supplied lambdas.
 */
package ui.tree

import androidx.annotation.StringRes

class ValueNode(
    @StringRes val titleRes: Int,
    val valueProducer: () -> String,
    val enabledCondition: () -> Boolean,
) : TreeNode {

    /**
     * For entries without a value; it uses the shared default producer.
     */
    constructor(@StringRes titleRes: Int, enabledCondition: () -> Boolean) : this(
        titleRes = titleRes,
        valueProducer = DEFAULT_VALUE_PRODUCER,
        enabledCondition = enabledCondition
    )

    override var parent: TreeNode? = null
    override var id: Int? = null

    /**
     * Always empty, marking this as a leaf.
     */
    override val children: Iterable<TreeNode>
        get() = emptyList()

    companion object {
        private val DEFAULT_VALUE_PRODUCER: () -> String = { "" }
    }
}
