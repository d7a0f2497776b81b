/*
 * Resolves a picker color's resource to a packed color int through the context.
 */
package app.diff2

import android.content.Context
import androidx.annotation.ColorInt
import app.ui.support.getColorCompat

@ColorInt
fun PickerColor.resolveColor(appContext: Context): Int {
	return appContext.getColorCompat(colorRes)
}
