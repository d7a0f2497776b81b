/*
 * Supplies the mute entries for a context menu under the Mute feature id. onInit takes a
 * MuteControl from Koin, starts it and keeps it; getHost exposes it when it is also a
 * MessageChannel, and onCleared stops and drops it. getNavEntries depends on that order: it
 * returns null until onInit has run, and for a UserEntry or Channel2 it returns at most one menu
 * item whose callback holds this provider and the item. The remaining overrides report no events,
 * no own entry and no views.
 */
package app.mute

import android.content.Context
import app.beacon10.ContextListener
import app.callbacks.DelegatingCallback
import app.channel.DownloadTask
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.MessageChannel
import app.di.AppComponentHolder.getModule
import app.features.FeatureManager
import app.messagelist.ActionCallback
import app.model2.Channel2
import app.model2.UserEntry
import minenix.MineNixFeature
import app.mute2.MuteControl
import app.provider.UserManager
import channel.ChannelCallback
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import app.context.FeatureMenuItems
import app.bringtofront2.MuteController
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MuteActionProvider : NavScreen, KoinComponent {

    /**
     * Set only by onInit and cleared by onCleared; its null state is what makes getNavEntries
     * return nothing.
     */
    var controller: MuteControl? = null

    override val id: FeatureId = FeatureId.Mute

    private val settings: MuteController by inject()

    override fun getHost(): MessageChannel? {
        return controller as? MessageChannel
    }

    /**
     * The control is started before it is stored, so getHost and getNavEntries only see a control
     * that has been started.
     */
    override fun onInit(context: Context) {
        val muteControl = getKoin().get<MuteControl>()
        muteControl.start()
        controller = muteControl
    }

    override fun onCleared() {
        controller?.stop()
        controller = null
    }

    override fun getEvents(): Collection<Event>? = null

    /**
     * Every accepted case returns a single-item list; a null result means no entry should be shown
     * for this item.
     */
    override fun getNavEntries(item: Any?): List<FeatureMenuItem>? {
        if (controller == null) {
            return null
        }
        when (item) {
            is UserEntry -> {
                // With the setting on, the entry depends only on the current item from
                // DownloadTask: none, or muted, hides the entry for every user.
                if (settings.isEnabled()) {
                    val current = getModule(DownloadTask::class.java).getCurrent()
                    if (current == null || current.muted) {
                        return null
                    }
                } else if (!settings.isEnabled()) {
                    // With the setting off, a user without a channel gets nothing, and a channel
                    // that cannot mute hides the entry when it is disabled or already muted.
                    val channel = item.channel ?: return null
                    val canMute = channel.canMute()
                    if (!canMute) {
                        if (!channel.enabled) {
                            return null
                        }
                        if (channel.muted) {
                            return null
                        }
                    }
                }
                // Protected users always get the entry with the mute-off icon and an
                // ActionCallback, before any priority check.
                if (item.isProtected) {
                    return listOf(FeatureMenuItems.create(R.string.action_user_mute_title, R.drawable.ic_mute_off, 700, false, MuteActionProvider::class.java, ActionCallback(this, item, 1)))
                }
                val me = getModule(UserManager::class.java).currentUser
                val myPriority = me.priority
                val priority = item.priority
                // Priorities are compared as plain numbers: an item priority of 2 against mine of
                // 5 gives the entry, while 7 against 5 returns null.
                if (priority <= myPriority) {
                    return listOf(FeatureMenuItems.create(R.string.action_user_mute_title, R.drawable.ic_mute_on, 700, false, MuteActionProvider::class.java, DelegatingCallback(this, item, 1)))
                }
                return null
            }
            is Channel2 -> {
                // When the MineNixFeature is enabled, channels never get a mute entry.
                if (getModule(FeatureManager::class.java).isFeatureEnabled(MineNixFeature::class.java)) {
                    return null
                }
                if (item.muted) {
                    return listOf(FeatureMenuItems.create(R.string.action_channel_mute_title, R.drawable.selector_action_channel_unmute, 700, false, MuteActionProvider::class.java, ContextListener(this, item)))
                }
                // An unmuted channel gets one of two icons depending on canMute, but in both cases
                // the same ChannelCallback.
                return listOf(FeatureMenuItems.create(R.string.action_channel_mute_title, if (item.canMute()) R.drawable.selector_action_channel_mute else R.drawable.selector_action_channel_current_mute,
                        700, false, MuteActionProvider::class.java, ChannelCallback(this, item, 1)))
            }
            else -> {}
        }
        return null
    }


    override fun canNavigate(context: Context) = true

    override fun getNavEntry(): FeatureMenuItem? = null

    override fun <T> createItems(item: T?): List<FeatureViewFactory<T>>? = null
}
