/*
 * Renders marker icons by inflating a popup layout with a title and a drawable, then turning it
 * into a bitmap through one shared IconGenerator. Callers read and fill iconCache themselves,
 * keyed by title plus selection.
 */
package app.map2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.ui.IconGenerator
import com.norvivex.flex.novatek.R
import map.MarkerSelection

internal class MarkerIconFactory(
    private val context: Context,
) {

    /**
     * Never evicted, so it grows by one entry per distinct name and selection pair.
     */
    val iconCache = HashMap<SelectorKey, BitmapDescriptor>()

    private val bitmapGenerator = IconGenerator(context).apply {
        // A null background means only the inflated layout is drawn, without the generator's
        // default bubble.
        setBackground(null)
    }

    fun createIcon(
        title: String,
        @DrawableRes iconRes: Int,
    ): BitmapDescriptor {
        // Inflated fresh on each call with no parent, so no parent layout params apply.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.google_map_popup, null) as LinearLayout
        val titleTextView: TextView = view.findViewById(R.id.textViewTitle)
        val iconImage: ImageView = view.findViewById(R.id.imageViewIcon)
        titleTextView.text = title
        iconImage.setImageResource(iconRes)
        // Unspecified specs measure the layout at its natural size with no constraints.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // The shared generator's content is replaced on each call, so the bitmap reflects only
        // this view.
        bitmapGenerator.setContentView(view)
        return BitmapDescriptorFactory.fromBitmap(bitmapGenerator.makeIcon())
    }

    /**
     * Equal title and equal selection give the same cache entry.
     */
    data class SelectorKey(
        val title: String,
        val selection: MarkerSelection,
    )
}
