/*
 * Circular color swatch whose background is a state list: a white ring when selected and a plain
 * fill otherwise. It starts cyan until setColor is called again.
 */
package colorpicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View

class ColorSwatchView(context: Context) : View(context) {

	init { setColor(Color.CYAN) }

	fun createDrawable(color: Int, strokeWidth: Int, strokeColor: Int): GradientDrawable {

		val drawable = GradientDrawable()
		drawable.shape = GradientDrawable.OVAL
		drawable.cornerRadius = 20f
		drawable.setColor(color)

		// A zero width leaves the oval unoutlined.
		if(strokeWidth != 0) {
			drawable.setStroke(strokeWidth, strokeColor)
		}

		return drawable
	}

	fun setColor(color: Int) {

		val drawable = StateListDrawable()
		drawable.addState(intArrayOf(android.R.attr.state_selected), createDrawable(color, 4, Color.WHITE))
		// The empty state set matches every state, so it must follow the selected entry, because
		// StateListDrawable uses the first match.
		drawable.addState(intArrayOf(), createDrawable(color, 0, Color.BLACK))
		background = drawable
		invalidate()
	}
}
