/*
 * Offers one color-tag menu entry for a Channel2 whose isBothVisible() is false, and no entries
 * for any other item. The entry is built by ActionNavEntries.create and carries a
 * ChannelColorTagAction bound to this fragment and that channel.
 */
package app.channels.ui

import channel.ChannelListController
import app.context.FeatureMenuItem
import app.context.NavEntryProvider
import com.norvivex.flex.novatek.R
import app.model2.Channel2
import io.sentry.transport.ActionNavEntries

class ChannelActionProvider(val fragment: ChannelListFragment) : NavEntryProvider {
    override fun getNavEntries(item: Any?): List<FeatureMenuItem>? {
        if (item is Channel2 && !item.isBothVisible()) {
            val action = ActionNavEntries.create(
                R.string.action_channel_color_tag,
                R.drawable.selector_action_channel_tag_color,
                Int.MAX_VALUE,
                true,
                ChannelListController::class.java,
                ChannelColorTagAction(this.fragment, item)
            )
            return listOf(action)
        }
        // Other items and channels with isBothVisible() true get null, not an empty list.
        return null
    }
}
