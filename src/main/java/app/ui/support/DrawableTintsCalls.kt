package app.ui.support

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/** The drawable helpers of DrawableTints.kt under the name the map layers call them by. */
object DrawableTints {
    /** A bitmap of [drawable] (= [Drawable.toBitmap]). */
    @JvmStatic
    fun toBitmap(drawable: Drawable): Bitmap = drawable.toBitmap()
}
