/*
 * Registers a navigation screen for the message list. onInit builds a fresh MessageFeed and a
 * drawer entry that opens LwpListFragment, and onCleared silences and drops the feed. The fragment
 * sets the listener and the requested flag, and both outlive each feed, so a feed built later is
 * wired to the same listener.
 */
package feed

import android.content.Context
import android.os.Bundle
import app.context.FeatureHelper
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FragmentNavExtras
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.context.FeatureViewFactory
import app.di.MessageChannel
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R

class LwpListNavItem : NavScreen {
    var tabItem: NavEntryBuilder.BuiltNavEntry? = null
    var controller: MessageFeed? = null
    var listener: LwpMessageListener? = null

    var requested: Boolean = false

    override fun onInit(context: Context) {
        // A new MessageFeed is built on every init.
        val feed = MessageFeed(context)
        controller = feed
        // Copies a listener set before init onto the new feed and has the listener reload from
        // that feed.
        feed.listener = listener
        listener?.reloadMessages()

        NavEntryBuilder(context, LwpListNavItem::class.java).apply {
            titleRes = R.string.lone_worker_list

            iconRes = R.drawable.ic_emergency_journal_inactive
            colorPressed = R.color.navigation_drawer_inactive
            colorDefault = R.color.navigation_drawer_active
            colorChecked = R.color.navigation_drawer_active

            order = FeatureHelper.getFeatureId(LwpListNavItem::class.java)

            extras = FragmentNavExtras(LwpListFragment::class.java.name, Bundle(), true, false)
            tabItem = build() as NavEntryBuilder.BuiltNavEntry
        }
    }

    override fun onCleared() {
        // With no feed this does nothing; otherwise the feed is silenced and its notification
        // updated before it is dropped, after which the fragment falls back to EmptyMessageSource.
        controller?.run {
            silenced = true
            updateNotification()

            this@LwpListNavItem.controller = null
        }
    }

    override val id: FeatureId get() {
        return FeatureId.LwpList
    }

    override fun getNavEntry(): FeatureMenuItem? {
        return tabItem
    }

    override fun getEvents(): MutableCollection<Event>? {
        return null
    }

    override fun <T : Any?> createItems(item: T): List<FeatureViewFactory<T>>? {
        return null
    }

    override fun getNavEntries(item: Any?): List<FeatureMenuItem>? {
        return null
    }

    /**
     * The feed serves as the host channel, so this is null before onInit and after onCleared.
     */
    override fun getHost(): MessageChannel? {
        return controller
    }

    override fun canNavigate(context: Context): Boolean {
        return true
    }
}
