/*
 * Bundles, for each swipe direction given as an Int, an icon, an action run against an
 * ActivityBridge, and a check of whether that action is enabled.
 */
package app.swipe

import androidx.annotation.DrawableRes
import app.context.ActivityBridge

data class SwipeAction(
        @DrawableRes val iconRes: (direction: Int) -> Int,
        val action: (direction: Int, actionTarget: ActivityBridge) -> Unit,
        val actionEnabled: (direction: Int) -> Boolean
)
