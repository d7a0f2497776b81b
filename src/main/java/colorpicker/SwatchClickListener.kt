/*
 * Click handler that moves the adapter's selection to the tapped swatch and reports its color.
 */
package colorpicker

import android.view.View

class SwatchClickListener(private val adapter: ColorAdapter,
                          private val holder: ColorAdapter.ColorViewHolder) : View.OnClickListener {

    override fun onClick(view: View) {
        // Both the old and new positions are rebound, so the previous swatch loses its ring and
        // the tapped one gains it.
        adapter.notifyItemChanged(adapter.selectedIndex)
        adapter.selectedIndex = holder.adapterPosition
        adapter.notifyItemChanged(adapter.selectedIndex)
        adapter.onColorSelected?.invoke(adapter.colors[adapter.selectedIndex])
    }
}
