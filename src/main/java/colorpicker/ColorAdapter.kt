/*
 * Recycler adapter showing a fixed list of color swatches. It tracks one selected position and
 * reports taps through onColorSelected, with selection changes made by the SwatchClickListener
 * each holder installs.
 */
package colorpicker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ColorAdapter : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

	var onColorSelected: ((Int) -> Unit)? = null

	/**
	 * Starts at 0, so the first color is highlighted before any tap.
	 */
	var selectedIndex = 0

	val colors = arrayListOf<Int>(
		0xFFFF0000.toInt(), 	//red
		0xFF00FF00.toInt(), 	//green
		0xFF0000FF.toInt(), 	//blue
		0xFF00FFFF.toInt(), 	//cyan
		0xFFFFFF00.toInt(), 	//yellow
		0xFFCCCCCC.toInt(),		//gray
		0xFFFF00FF.toInt()		//magenta
	)

	override fun onCreateViewHolder(parent: ViewGroup, index: Int): ColorViewHolder {

		val view = ColorSwatchView(parent.context)
		// Swatches are square, sized from the parent's measured height minus the 10-pixel margin
		// on each side. A parent 100 pixels tall gives 80x80 swatches.
		val params = RecyclerView.LayoutParams(parent.measuredHeight - 20, parent.measuredHeight - 20)
		params.setMargins(10, 10, 10, 10)
		view.layoutParams = params

		return ColorViewHolder(view)
	}

	override fun onBindViewHolder(holder: ColorViewHolder, index: Int) {
		val color = colors[index]
		// The highlight is shown through the view's selected state, which ColorSwatchView draws as
		// a white ring.
		holder.swatch.isSelected = holder.adapterPosition == selectedIndex
		holder.swatch.setColor(color)
	}

	override fun getItemCount(): Int = colors.size

	inner class ColorViewHolder(val swatch: ColorSwatchView) : RecyclerView.ViewHolder(swatch) {

		init {
			swatch.setOnClickListener(SwatchClickListener(this@ColorAdapter, this))
		}
	}
}
