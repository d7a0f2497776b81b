/*
 * Loads the user marker bitmaps once at construction and indexes each by a five-flag
 * MarkerSelection, paired with the image name it is registered under. StyleLayersListener copies
 * these name and bitmap pairs into the map style, so the names here are the image ids a marker
 * feature must carry for its pin to be drawn.
 */
package app.map3

import android.content.Context
import android.graphics.Bitmap
import map.MarkerSelection
import com.norvivex.flex.novatek.R
import kotlin.Pair

/**
 * Construction loads all 24 drawables through BitmapLoader before the constructor returns, so the
 * whole cost is paid up front.
 */
internal class UserIconRegistry(context: Context) {

    /**
     * Maps a flag combination to its image name and bitmap. A combination with no entry, such as
     * third and fourth flags both true, gives null on lookup.
     */
    val icons: HashMap<MarkerSelection, Pair<String, Bitmap>> = HashMap()

    init {
        // Across all entries the flags line up with the names: first true adds talking, second
        // true adds last-known-location, third true gives the current-user pins, fourth true the
        // radio pins, fifth true the emergency variants. For instance, (true, true, false, true,
        // true) maps to icon-name-emergency-radio-talking-last-known-location.
        icons[MarkerSelection(false, false, true, false, false)] = "icon-name-pin" to BitmapLoader.load(context, R.drawable.ic_pin_user)
        icons[MarkerSelection(true, false,  true, false, false)] = "icon-name-current-talking" to BitmapLoader.load(context, R.drawable.ic_pin_user_talking)
        icons[MarkerSelection(false, true,  true, false, false)] = "icon-name-current-last-known-location" to BitmapLoader.load(context, R.drawable.ic_pin_user_lkl)
        icons[MarkerSelection(true, true,   true, false, false)] = "icon-name-current-talking-last-known-location" to BitmapLoader.load(context, R.drawable.ic_pin_user_talking_lkl)

        // With third and fourth both false, this group holds the pins for other users, in the same
        // four talking and last-known-location combinations.
        icons[MarkerSelection(false, false, false, false, false)] = "icon-name-other" to BitmapLoader.load(context, R.drawable.ic_pin_users)
        icons[MarkerSelection(true, false, false, false, false)] = "icon-name-other-talking" to BitmapLoader.load(context, R.drawable.ic_pin_users_talking)
        icons[MarkerSelection(false, true, false, false, false)] = "icon-name-other-last-known-location" to BitmapLoader.load(context, R.drawable.ic_pin_users_lkl)
        icons[MarkerSelection(true, true, false, false, false)] = "icon-name-other-talking-last-known-location" to BitmapLoader.load(context, R.drawable.ic_pin_users_talking_lkl)

        // Fourth flag true selects the radio pin drawables.
        icons[MarkerSelection(false, false, false, true, false)] = "icon-name-radio" to BitmapLoader.load(context, R.drawable.ic_radio_pin_users)
        icons[MarkerSelection(true, false, false, true, false)] = "icon-name-radio-talking" to BitmapLoader.load(context, R.drawable.ic_radio_pin_users_talking)
        icons[MarkerSelection(false, true, false, true, false)] = "icon-name-radio-last-known-location" to BitmapLoader.load(context, R.drawable.ic_radio_pin_users_lkl)
        icons[MarkerSelection(true, true, false, true, false)] = "icon-name-radio-talking-last-known-location" to BitmapLoader.load(context, R.drawable.ic_radio_pin_users_talking_lkl)

        // The emergency groups repeat the three groups above with the fifth flag true, so each
        // non-emergency key has exactly one emergency twin.
        icons[MarkerSelection(false, false, true, false, true)] = "icon-name-emergency-pin" to BitmapLoader.load(context, R.drawable.ic_pin_user_emergency)
        icons[MarkerSelection(true, false,  true, false, true)] = "icon-name-emergency-talking" to BitmapLoader.load(context, R.drawable.ic_pin_user_talking_emergency)
        icons[MarkerSelection(false, true,  true, false, true)] = "icon-name-emergency-last-known-location" to BitmapLoader.load(context, R.drawable.ic_pin_user_lkl_emergency)
        icons[MarkerSelection(true, true,   true, false, true)] = "icon-name-emergency-talking-last-known-location" to BitmapLoader.load(context, R.drawable.ic_pin_user_talking_lkl_emergency)

        icons[MarkerSelection(false, false, false, false, true)] = "icon-name-emergency-other-pin" to BitmapLoader.load(context, R.drawable.ic_pin_users_emergency)
        icons[MarkerSelection(true, false, false, false, true)] = "icon-name-emergency-other-talking" to BitmapLoader.load(context, R.drawable.ic_pin_users_talking_emergency)
        icons[MarkerSelection(false, true, false, false, true)] = "icon-name-emergency-other-last-known-location" to BitmapLoader.load(context, R.drawable.ic_pin_users_emergency_lkl)
        icons[MarkerSelection(true, true, false, false, true)] = "icon-name-emergency-other-talking-last-known-location" to BitmapLoader.load(context, R.drawable.ic_pin_users_talking_emergency_lkl)

        icons[MarkerSelection(false, false, false, true, true)] = "icon-name-emergency-radio-pin" to BitmapLoader.load(context, R.drawable.ic_radio_pin_users_emergency)
        icons[MarkerSelection(true, false, false, true, true)] = "icon-name-emergency-radio-talking" to BitmapLoader.load(context, R.drawable.ic_radio_pin_users_talking_emergency)
        icons[MarkerSelection(false, true, false, true, true)] = "icon-name-emergency-radio-last-known-location" to BitmapLoader.load(context, R.drawable.ic_radio_pin_users_emergency_lkl)
        icons[MarkerSelection(true, true, false, true, true)] = "icon-name-emergency-radio-talking-last-known-location" to BitmapLoader.load(context, R.drawable.ic_radio_pin_users_talking_emergency_lkl)
    }
}
