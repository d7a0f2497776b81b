package app.diff2

import android.content.Context
import androidx.annotation.ColorInt
import extensions.getColorCompat

/**
 * Returns a packed color value, not a resource id.
 */
@ColorInt
fun WelsaFenViewModel.resolveColor(appContext: Context): Int {
	return appContext.getColorCompat(colorRes)
}
