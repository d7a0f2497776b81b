package app.featurestatus

import ui.tree.GroupNode

/**
 * Builds one top-level category of the feature status tree; each call returns a fresh node tree.
 */
interface StatusCategoryFactory {
    fun create(): GroupNode
}
