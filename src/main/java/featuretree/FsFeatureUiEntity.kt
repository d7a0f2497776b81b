/*
 * Feature node under a category, with its sub-features and its enabled and expanded flags.
 */
package featuretree

import androidx.annotation.StringRes

data class FsFeatureUiEntity(
    @StringRes val nameResId: Int,
    val children: List<FsSubFeatureUiEntity>,
    val isEnabled: Boolean,
    val isExpanded: Boolean,
    val id: Int
)
