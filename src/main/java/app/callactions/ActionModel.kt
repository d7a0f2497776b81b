package app.callactions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Equality includes the click lambda, and lambdas compare by identity, so rebuilt models never
 * compare equal.
 */
data class ActionModel(
    @StringRes val titleRes: Int,
    @DrawableRes val icon: Int,
    val onItemClick: () -> Unit
) {
    /** The click under the name the shared click listener (main.view.ActionClickListener) calls. */
    val callback: () -> Unit get() = onItemClick
}
