/*
 * Helpers that turn a drawable into a bitmap and recolor drawables from a color resource. toBitmap
 * reuses the bitmap a BitmapDrawable already holds, and otherwise renders the drawable into a new
 * bitmap. Both tint functions call mutate() before changing any colors.
 */
package app.ui.support

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.analytics.AutoTagLogger

fun Drawable.toBitmap(): Bitmap {
    // A BitmapDrawable with a non-null bitmap returns that bitmap itself, and nothing is drawn.
    if (this is BitmapDrawable) {
        val bitmap = bitmap
        if (bitmap != null) {
            return bitmap
        }
    }

    val bitmap: Bitmap = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
        Bitmap.createBitmap(
            intrinsicWidth,
            intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
    } else {
        // Drawables with no intrinsic size, such as a ColorDrawable that reports -1, get a 1x1
        // bitmap.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    }

    val canvas = Canvas(bitmap)
    // This changes the drawable's own bounds to fill the whole bitmap.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return bitmap
}


fun Drawable.tintBackground(context: Context, @ColorRes color: Int) {
    // mutate() keeps the color change from reaching other drawables loaded from the same resource.
    when (val unwrappedDrawable = mutate()) {
        is GradientDrawable -> {
            unwrappedDrawable.setColor(ContextCompat.getColor(context, color))
        }
        is ShapeDrawable -> {
            unwrappedDrawable.paint.color = ContextCompat.getColor(context, color)
        }
        is ColorDrawable -> {
            unwrappedDrawable.color = ContextCompat.getColor(context, color)
        }
        else -> {
            // Any other drawable type is left unchanged, and the error is only logged.
            AutoTagLogger.error {
                "Invalid background type"
            }
        }
    }
}

fun Drawable.tintDrawable(context: Context, @ColorRes color: Int) {
    val tintColor = context.getColorCompat(color)
    DrawableCompat.setTint(mutate(), tintColor)
}
