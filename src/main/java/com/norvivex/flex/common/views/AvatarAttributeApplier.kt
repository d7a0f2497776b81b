package com.norvivex.flex.common.views

import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import app.codec.DimensionConverter

internal class AvatarAttributeApplier(
    private val avatarView: AvatarView
) : (TypedArray) -> Unit {

    // Reads the AvatarView styled attributes by their index in the styleable
    override fun invoke(array: TypedArray) {
        avatarView.showStatus = array.getBoolean(2, false)
        // The dimension attribute is already in pixels, and a missing value defaults to 1dp.
        avatarView.cutoutThickness = array.getDimension(1, DimensionConverter.dpToPx(1f))
        avatarView.textSizeFraction = array.getFloat(3, .35f)
        // A missing username becomes an empty string rather than null.
        avatarView.username = array.getString(6).orEmpty()
        avatarView.circleColor = array.getColor(0, Color.LTGRAY)
        avatarView.textColor = array.getColor(7, Color.WHITE)
        val drawable = array.getDrawable(4)
        if (drawable != null) {
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight

            // Renders the drawable into a bitmap of its intrinsic size
            val bitmap = if (drawable is BitmapDrawable && drawable.bitmap == null) null
            else if (drawable is BitmapDrawable)
                if (drawable.bitmap == null) throw IllegalArgumentException("bitmap is null")
                else if (intrinsicWidth == drawable.bitmap.width && intrinsicHeight == drawable.bitmap.height)
                    // The bitmap is reused as is when it already matches the intrinsic size, so no
                    // scaled copy is made.
                    drawable.bitmap
                else
                    Bitmap.createScaledBitmap(drawable.bitmap, intrinsicWidth, intrinsicHeight, true)
            else {
                // The original bounds are saved so they can be restored after drawing, leaving the
                // drawable's own layout unchanged.
                val bounds = drawable.bounds
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                    .also { bitmap ->
                        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                        drawable.draw(Canvas(bitmap))
                        drawable.setBounds(left, top, right, bottom)
                    }
            }

            bitmap?.let { avatarView.bitmap = it }
        }

        // An integer of 0, which is also the default, maps to Connected, and any other value maps
        // to Disconnected.
        avatarView.status = (
            if (array.getInteger(5, 0) == 0) AvatarStatus.Online
            else AvatarStatus.Offline
        )
    }
}
