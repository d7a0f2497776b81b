/*
 * Maps a MarkerSelection to a pin drawable and caches it, so each resource is loaded only the
 * first time its selection is seen. The selection is compared by equals against 24 fixed
 * combinations of its five flags, which UserMarker fills as talking, last-known, current, bridge
 * and emergency. Every other combination falls back to the plain user pin. Cached drawables are
 * shared, so all markers with an equal selection hold one Drawable object, and the drawer sets its
 * bounds again before each draw.
 */
package map.users

import android.content.Context
import android.graphics.drawable.Drawable
import com.norvivex.flex.novatek.R
import map.MarkerSelection

class UserIconCache(private val context: Context) {
    /**
     * Keyed by MarkerSelection equality, so equal selections built by separate UserMarker updates
     * hit the same entry.
     */
    private val iconCache = hashMapOf<MarkerSelection, Drawable>()

    fun iconFor(marker: MarkerSelection): Drawable {
        var drawable = iconCache[marker]

        // A cache miss walks the chain once; later calls return the stored drawable directly.
        if (drawable == null) {
            drawable =
                if (marker == MarkerSelection(false, false, true, false, false)) {
                    context.resources.getDrawable(R.drawable.ic_pin_user)
                } else if (marker == MarkerSelection(true, false, true, false, false)) {
                    context.resources.getDrawable(R.drawable.ic_pin_user_talking)
                } else if (marker == MarkerSelection(false, true, true, false, false)) {
                    context.resources.getDrawable(R.drawable.ic_pin_user_lkl)
                } else if (marker == MarkerSelection(true, true, true, false, false)) {
                    context.resources.getDrawable(R.drawable.ic_pin_user_talking_lkl)

                } else if (marker == MarkerSelection(false, false, false, false, false)) {
                    context.resources.getDrawable(R.drawable.ic_pin_users)
                } else if (marker == MarkerSelection(true, false, false, false, false)) {
                    context.resources.getDrawable(R.drawable.ic_pin_users_talking)
                } else if (marker == MarkerSelection(false, true, false, false, false)) {
                    context.resources.getDrawable(R.drawable.ic_pin_users_lkl)
                } else if (marker == MarkerSelection(true, true, false, false, false)) {
                    context.resources.getDrawable(R.drawable.ic_pin_users_talking_lkl)

                } else if (marker == MarkerSelection(false, false, false, true, false)) {
                    context.resources.getDrawable(R.drawable.ic_radio_pin_users)
                } else if (marker == MarkerSelection(true, false, false, true, false)) {
                    context.resources.getDrawable(R.drawable.ic_radio_pin_users_talking)
                } else if (marker == MarkerSelection(false, true, false, true, false)) {
                    context.resources.getDrawable(R.drawable.ic_radio_pin_users_lkl)
                } else if (marker == MarkerSelection(true, true, false, true, false)) {
                    context.resources.getDrawable(R.drawable.ic_radio_pin_users_talking_lkl)

                } else if (marker == MarkerSelection(false, false, true, false, true)) {
                    context.resources.getDrawable(R.drawable.ic_pin_user_emergency)
                } else if (marker == MarkerSelection(true, false, true, false, true)) {
                    context.resources.getDrawable(R.drawable.ic_pin_user_talking_emergency)
                } else if (marker == MarkerSelection(false, true, true, false, true)) {
                    context.resources.getDrawable(R.drawable.ic_pin_user_lkl_emergency)
                } else if (marker == MarkerSelection(true, true, true, false, true)) {
                    context.resources.getDrawable(R.drawable.ic_pin_user_talking_lkl_emergency)

                } else if (marker == MarkerSelection(false, false, false, false, true)) {
                    context.resources.getDrawable(R.drawable.ic_pin_users_emergency)
                } else if (marker == MarkerSelection(true, false, false, false, true)) {
                    context.resources.getDrawable(R.drawable.ic_pin_users_talking_emergency)
                } else if (marker == MarkerSelection(false, true, false, false, true)) {
                    context.resources.getDrawable(R.drawable.ic_pin_users_emergency_lkl)
                } else if (marker == MarkerSelection(true, true, false, false, true)) {
                    context.resources.getDrawable(R.drawable.ic_pin_users_talking_emergency_lkl)

                } else if (marker == MarkerSelection(false, false, false, true, true)) {
                    context.resources.getDrawable(R.drawable.ic_radio_pin_users_emergency)
                } else if (marker == MarkerSelection(true, false, false, true, true)) {
                    context.resources.getDrawable(R.drawable.ic_radio_pin_users_talking_emergency)
                } else if (marker == MarkerSelection(false, true, false, true, true)) {
                    context.resources.getDrawable(R.drawable.ic_radio_pin_users_emergency_lkl)
                } else if (marker == MarkerSelection(true, true, false, true, true)) {
                    context.resources.getDrawable(R.drawable.ic_radio_pin_users_talking_emergency_lkl)

                } else context.resources.getDrawable(R.drawable.ic_pin_user)

            // The final else guarantees that a drawable is chosen before it is stored.
            iconCache[marker] = drawable!!
        }

        return drawable
    }

}
