/*
 * One dropdown row: a call type with its title string and icon drawable.
 */
package app.callactions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.context.CallType

data class CallTypeModel(
    val callType: CallType,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int
)
