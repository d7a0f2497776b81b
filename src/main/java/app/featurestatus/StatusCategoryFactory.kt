/*
 * Contract for building one feature status category as a GroupNode tree.
 */
package app.featurestatus

import ui.tree.GroupNode

interface StatusCategoryFactory {
    fun create(): GroupNode
}
