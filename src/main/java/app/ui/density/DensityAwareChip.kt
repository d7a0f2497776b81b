/*
 * A compact Material chip that cannot be clicked. Its text size, minimum height and paddings are
 * set once at construction, each converted from dp to pixels through the context's display
 * metrics.
 */
package app.ui.density

import android.content.Context
import android.util.DisplayMetrics.DENSITY_420
import android.util.TypedValue
import app.analytics.AutoTagLogger
import app.ui.support.dpToPx
import com.google.android.material.chip.Chip

class DensityAwareChip(context: Context) : Chip(context, null, 0) {

  init {
      val densityDpi = context.resources.displayMetrics.densityDpi
      AutoTagLogger.verbose { "init density=${context.resources.displayMetrics.density} dpi=$densityDpi" }
      // Both density branches convert 5 dp, so the text is 5 dp on every screen; on a 420 dpi
      // screen (factor 2.625) that is 13.125 px.
      textSize = if (densityDpi >= DENSITY_420) {
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
              5f, context.resources.displayMetrics)
      } else {
          TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
              5f, context.resources.displayMetrics)
      }
      chipMinHeight = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics)
      // With this off, the chip keeps its 10 dp minimum height instead of being padded out to the
      // Material touch target size.
      setEnsureMinTouchTargetSize(false)
      isClickable = false
      chipStartPadding = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 5f, context.resources.displayMetrics
      )
      chipEndPadding = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 4f, context.resources.displayMetrics
      )
      textStartPadding = 0.0f
      textEndPadding = 0.0f
  }

  /**
   * Computed again on each read from the current metrics.
   */
  val startMargin: Float
    get() = dpToPx(1, context.resources.displayMetrics)

}
