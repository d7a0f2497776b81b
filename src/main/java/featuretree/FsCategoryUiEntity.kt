/*
 * Category node of the feature tree, with a string-resource name, its features and an expanded
 * flag.
 */
package featuretree

import androidx.annotation.StringRes

data class FsCategoryUiEntity(
    @StringRes val nameResId: Int,
    val children: List<FsFeatureUiEntity>,
    val isExpanded: Boolean,
    val id: Int
)
