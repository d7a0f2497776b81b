/*
 * Copies the styled attributes of an AvatarView from a TypedArray onto the view, as a function
 * object called with the array. Each property falls back to a default when its attribute is
 * absent. The image drawable is turned into a bitmap of its intrinsic size before it is handed to
 * the view, and the status integer is mapped to online or offline.
 */
package com.norvivex.flex.common.views

import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import app.codec.DimensionConverter
import com.norvivex.flex.novatek.R

internal class AvatarAttributeApplier(
    private val avatarView: AvatarView
) : (TypedArray) -> Unit {

    // Reads the AvatarView styled attributes by their index in the styleable
    override fun invoke(array: TypedArray) {
        avatarView.showStatus = array.getBoolean(R.styleable.AvatarView_avatarShowStatus, false)
        // The dimension attribute is already in pixels, and a missing value defaults to 1dp.
        avatarView.cutoutThickness = array.getDimension(R.styleable.AvatarView_avatarCutoutThickness, DimensionConverter.dpToPx(1f))
        avatarView.textSizeFraction = array.getFloat(R.styleable.AvatarView_avatarTextSizeFraction, .35f)
        // A missing username becomes an empty string rather than null.
        avatarView.username = array.getString(R.styleable.AvatarView_avatarUsername).orEmpty()
        avatarView.circleColor = array.getColor(R.styleable.AvatarView_avatarCircleColor, Color.LTGRAY)
        avatarView.textColor = array.getColor(R.styleable.AvatarView_avatarTextColor, Color.WHITE)
        // A missing image attribute leaves the view's bitmap untouched.
        val drawable = array.getDrawable(R.styleable.AvatarView_avatarImage)
        if (drawable != null) {
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight

            // Renders the drawable into a bitmap of its intrinsic size
            val bitmap = if (drawable is BitmapDrawable && drawable.bitmap == null) null
            else if (drawable is BitmapDrawable)
                if (drawable.bitmap == null) throw IllegalArgumentException("bitmap is null")
                else if (intrinsicWidth == drawable.bitmap.width && intrinsicHeight == drawable.bitmap.height)
                    drawable.bitmap
                else
                    Bitmap.createScaledBitmap(drawable.bitmap, intrinsicWidth, intrinsicHeight, true)
            else {
                val bounds = drawable.bounds
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                // The drawable must report a positive intrinsic width and height, since
                // createBitmap rejects zero or negative dimensions.
                Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
                    .also { bitmap ->
                        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                        drawable.draw(Canvas(bitmap))
                        drawable.setBounds(left, top, right, bottom)
                    }
            }

            // A null bitmap leaves whatever bitmap the view already had.
            bitmap?.let { avatarView.bitmap = it }
        }

        // Only 0 or an absent attribute gives Online; any other value, for example 1 or 2, gives
        // Offline.
        avatarView.status = (
            if (array.getInteger(R.styleable.AvatarView_avatarStatus, 0) == 0) AvatarStatus.Online
            else AvatarStatus.Offline
        )
    }
}
