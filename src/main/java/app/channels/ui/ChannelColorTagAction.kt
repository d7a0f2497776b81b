/*
 * Opens a color-tag picker for one channel, with the tag already stored for the current user
 * preselected, and also reads a number from the item. perform reads that user's channel-color map
 * from the fragment's sortSettings and parses the stored code into a color. It then finds the
 * PickerColor whose resource resolves to that color and hands it, with two callbacks keyed by user
 * and channel id, to ColorPickerDialog. readValue works only when the item is a NumberReader.
 */
package app.channels.ui

import android.content.Context
import app.dialog2.ColorPickerDialog
import app.diff2.PickerColor
import app.mapview.MapViewListener
import app.mapview.NumberReader
import colors.ColorParser
import app.ui.support.getColorCompat
import app.context.NavAction
import com.norvivex.flex.novatek.R
import app.model2.Channel2

/**
 * owner and item are typed Any and cast on use: perform casts them to ChannelListFragment and
 * Channel2, and readValue casts item to NumberReader, so a wrong type fails with
 * ClassCastException only at call time.
 */
class ChannelColorTagAction(val owner: Any, val item: Any) : NavAction, MapViewListener.ValueSource {
    override fun readValue(): Any {
        val reader = item as NumberReader
        val number: Number
        // Try each value source in turn until one succeeds
        number = try {
            reader.getPrimaryValue()
        } catch (e: Exception) {
            try {
                reader.getSecondaryValue()
            } catch (e1: Exception) {
                // The last read has no guard, so an exception from getFallbackValue propagates out
                // of readValue.
                reader.getFallbackValue()
            }
        }
        return number
    }


    /**
     * The context argument is not used; the dialog takes the fragment's requireContext(), which
     * throws if the fragment is not attached.
     */
    override fun perform(context: Context?) {
        val fragment = this.owner as ChannelListFragment
        val channel = this.item as Channel2
        val ctx = fragment.requireContext()
        val currentUser = fragment.settingsStore.currentUser
        val userId = currentUser.userId
        val sortSettings = fragment.sortSettings
        val colorTags = sortSettings.getChannelColors(userId)
        // userId and channelId are read once here and captured by both dialog callbacks, so those
        // callbacks keep targeting this user and channel.
        val channelId = channel.id
        val colorCode = colorTags.get(channelId)
        var selectedTag: PickerColor? = null
        // A channel with no entry in the map gives a null code, and the dialog opens with no tag
        // selected.
        if (colorCode != null) {
            val appContext = ctx.applicationContext
            val color = ColorParser.parse(colorCode)
            // Matches by resolved color, so a stored color that fits no PickerColor leaves nothing
            // selected.
            for (tag in PickerColor.entries) {
                val resolvedColor = appContext.getColorCompat(tag.colorRes)
                if (resolvedColor == color) {
                    selectedTag = tag
                    break
                }
            }
        }
        // The remove action clears the tag; the set action stores the pick for the same user and channel.
        ColorPickerDialog(
            ctx,
            R.string.dialog_channel_color_tag_title,
            selectedTag,
            R.string.dialog_channel_color_tag_button_set,
            R.string.dialog_channel_color_tag_button_remove,
            true,
            ColorTagSetAction(fragment, userId, channelId),
            ColorHexUpdater(ctx, fragment, userId, channelId)
        ).show()
    }
}
