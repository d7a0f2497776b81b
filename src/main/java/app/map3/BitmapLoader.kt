package app.map3

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.mapbox.mapboxsdk.utils.BitmapUtils

/**
 * Turns a drawable resource into the bitmap a map style image is registered with.
 */
internal object BitmapLoader {
    fun load(context: Context, @DrawableRes id: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, id)
            ?: throw IllegalArgumentException("No drawable for resource $id")
        return BitmapUtils.getBitmapFromDrawable(drawable)
            ?: throw IllegalArgumentException("Provided drawable couldn't be converted to a Bitmap.")
    }
}
