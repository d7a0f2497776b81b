/*
 * Throwable base for positioning failures, whose title and message resource ids default to 0.
 */
package app.indoor

import androidx.annotation.StringRes

sealed class PositioningError(@StringRes val titleRes: Int = 0, @StringRes val messageRes: Int = 0) : Throwable()
