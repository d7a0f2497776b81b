/*
 * Leaf node of the feature tree, with a string-resource name, a string value and an enabled flag.
 */
package featuretree

import androidx.annotation.StringRes

data class FsSubFeatureUiEntity(
    @StringRes val nameResId: Int,
    val value: String,
    val isEnabled: Boolean,
    val id: Int
)
