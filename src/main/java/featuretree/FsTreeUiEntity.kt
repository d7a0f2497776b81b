/*
 * Root of the feature tree UI model, holding the category nodes as a list.
 */
package featuretree

data class FsTreeUiEntity(
    val children: List<FsCategoryUiEntity>
)
