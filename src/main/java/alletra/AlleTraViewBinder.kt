/*
 * Builds and fills the row views for lighting choices in an item picker. createView inflates a row
 * with no parent. bind fills that row's title from the wrapper text and picks an icon from the
 * wrapper's lighting value, tinting it for the red, green and blue choices.
 */
package alletra

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import colors.ColorParser
import com.norvivex.flex.novatek.R
import com.norvivex.flex.novatek.R.id as ViewIds
import itempicker.Item
import itempicker.ItemBinder
import settings.Settings.LightingSelection.BLUE
import settings.Settings.LightingSelection.GREEN
import settings.Settings.LightingSelection.DEFAULT
import settings.Settings.LightingSelection.NO_FILTER
import settings.Settings.LightingSelection.RED

class AlleTraViewBinder : ItemBinder {

    @SuppressLint("InflateParams")
    override fun createView(context: Context): View {
        // A null root with attachToRoot false returns the row unattached, with no parent layout
        // params applied; the lint warning for this is suppressed above.
        return LayoutInflater.from(context)
            .inflate(R.layout.item_view_map_lighting, null, false)
    }

    override fun bind(item: Item, view: View) {
        // Only AlleTraWrapper items may reach this binder; any other Item throws
        // ClassCastException.
        val wrapper = item as AlleTraWrapper

        val textViewTitle = view.findViewById<TextView>(ViewIds.textViewTitle)
        val imageViewIcon = view.findViewById<ImageView>(ViewIds.imageViewIcon)

        textViewTitle.text = wrapper.stringValue

        val lightingSelection = wrapper.value
        val ctx = imageViewIcon.context

        // DEFAULT and NO_FILTER share the unfiltered icon, while RED, GREEN and BLUE share one
        // icon that is tinted below.
        val res = when (lightingSelection) {
            DEFAULT, NO_FILTER -> R.drawable.ic_map_night_mode_no_filter
            RED, GREEN, BLUE -> R.drawable.ic_map_night_mode
        }
        val drawable = ctx.getDrawable(res)

        // A null drawable skips tinting, and setImageDrawable then clears the icon.
        drawable?.let {
            when (lightingSelection) {
                DEFAULT, NO_FILTER -> {}
                // mutate() gives this drawable its own state, so the tint does not spread to other
                // drawables loaded from the same resource.
                RED -> it.mutate().setTint(ColorParser.parse("#e41d1a"))
                GREEN -> it.mutate().setTint(ColorParser.parse("#7ff83f"))
                BLUE -> it.mutate().setTint(ColorParser.parse("#1f8ef8"))
            }
        }

        imageViewIcon.setImageDrawable(drawable)
    }
}
