/*
 * Models the status dot shown on an avatar as a parcelable sealed set: a caller-supplied color,
 * offline, or online. Each variant answers resolveColor by passing itself to the private
 * StatusColors, so all of the color mapping sits in one exhaustive when.
 */
package com.norvivex.flex.common.views

import android.content.Context
import android.os.Parcelable
import androidx.annotation.ColorInt
import com.norvivex.flex.novatek.R
import kotlinx.parcelize.Parcelize
import app.ui.support.getColorCompat

sealed interface AvatarStatus : Parcelable {

    @ColorInt
    fun resolveColor(context: Context): Int

    @Parcelize
    data class Custom(@param:ColorInt val color: Int) : AvatarStatus {

        override fun resolveColor(context: Context): Int = StatusColors.resolveColor(this, context)
    }

    @Parcelize
    data object Offline : AvatarStatus {

        override fun resolveColor(context: Context): Int = StatusColors.resolveColor(this, context)
    }

    @Parcelize
    data object Online : AvatarStatus {

        override fun resolveColor(context: Context): Int = StatusColors.resolveColor(this, context)
    }

    private object StatusColors {

        @ColorInt
        fun resolveColor(status: AvatarStatus, context: Context): Int = when (status) {
            is Custom -> status.color
            is Online -> context.getColorCompat(R.color.green_3)
            is Offline -> context.getColorCompat(R.color.gray_6)
        }
    }
}
