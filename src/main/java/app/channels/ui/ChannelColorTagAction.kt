package app.channels.ui

import android.content.Context
import app.colortag.ColorTagDialog
import app.diff2.ColorTag
import app.mapview.MapViewListener
import app.mapview.NumberReader
import app.parser.ColorParser
import app.ui.support.getColorCompat
import app.context.NavAction
import com.norvivex.flex.novatek.R
import app.model2.Channel2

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
                reader.getFallbackValue()
            }
        }
        return number
    }


    override fun perform(context: Context?) {
        val fragment = this.owner as ChannelListFragment
        val channel = this.item as Channel2
        val ctx = fragment.requireContext()
        // Color tags are stored per user, so the current user's id scopes the lookup.
        val currentUser = fragment.settingsStore.currentUser
        val userId = currentUser.userId
        val sortSettings = fragment.sortSettings.value
        val colorTags = sortSettings.getColorTags(userId)
        val channelId = channel.id
        val colorCode = colorTags.get(channelId)
        var selectedTag: ColorTag? = null
        // With no stored tag, the dialog opens with nothing selected.
        if (colorCode != null) {
            val appContext = ctx.applicationContext
            val color = ColorParser.parse(colorCode)
            // Matches by resolved color, so a stored color that fits no ColorTag leaves nothing
            // selected.
            for (tag in ColorTag.entries) {
                val resolvedColor = appContext.getColorCompat(tag.color)
                if (resolvedColor == color) {
                    selectedTag = tag
                    break
                }
            }
        }
        // The remove action clears the tag; the placement action gets the same user and channel.
        ColorTagDialog(
            ctx,
            R.string.dialog_channel_color_tag_title,
            selectedTag,
            R.string.dialog_channel_color_tag_button_set,
            R.string.dialog_channel_color_tag_button_remove,
            true,
            ColorTagSetAction(fragment, userId, channelId),
            BeldaRixFragment(ctx, fragment, userId, channelId)
        ).show()
    }
}
