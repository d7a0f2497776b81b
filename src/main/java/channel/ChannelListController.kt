/*
 * Serves as the navigation screen for the channel list and also steps the current channel forward
 * or back. changeChannelUp and changeChannelDown first check the hardware-intent setting. On the
 * main thread they then pick a neighbour from getSortedChannels, which narrows the task list to
 * the selected zone when that feature is enabled, and pass its id to channelStore. onInit must run
 * before getNavEntry returns anything but null. getNavEntries offers a release-emergency entry,
 * backed by a type-0 ChannelCallback, for emergency channels when the current user's config allows
 * it.
 */
package channel

import android.content.Context
import android.os.Bundle
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.channel.DownloadTask
import belvevo.BelveVoFeature
import app.channels.ui.ChannelListFragment
import app.context.NavEntryBuilder.BuiltNavEntry
import app.context.FeatureHelper
import app.context.FeatureHelper2
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.FragmentNavExtras
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.context.SimpleNavEntry
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.emergency3.EmergencyFeature
import app.model2.Channel2
import app.model2.ChannelEntityMapper
import app.model2.UserEntityFactory
import app.provider.UserManager
import com.norvivex.flex.SettingsStore
import app.util.MainThread
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.disposables.CompositeDisposable

internal class ChannelListController : NavScreen, KoinComponent {

    /**
     * A null channel means the sorted list was empty, and then no store update is made.
     */
    private data class ChannelHolder(
        val channel: Channel2? = null
    )

    /**
     * Stays null until onInit builds it, so getNavEntry returns null before that.
     */
    private var fragmentConfig: BuiltNavEntry? = null
    private val channelType = FeatureId.ChannelList
    override val id: FeatureId
        get() = channelType

    private val channelStore: DownloadTask =
        AppComponentHolder.getModule(DownloadTask::class.java)
    private val zoneStore: UserManager =
        AppComponentHolder.getModule(UserManager::class.java)
    internal val eventBus by lazy { FeatureHelper2(EmergencyFeature::class.java) }
    private val zoneChannelsSource by lazy {
        FeatureHelper2(BelveVoFeature::class.java)
    }
    private val settingsProvider: SettingsStore by inject()

    internal fun getSettings(): SettingsStore {
        return settingsProvider
    }

    internal val channelFilter: ChannelEntityMapper by inject()
    internal val zoneProvider: UserEntityFactory by inject()
    private val disposables = CompositeDisposable()

    override fun onInit(ctx: Context) {
        fragmentConfig = NavEntryBuilder(
            ctx,
            ChannelListController::class.java
        )
            .apply {
                titleRes = R.string.feature_channel_list_title
                iconRes = R.drawable.ic_groups_inactive
                colorPressed = R.color.navigation_drawer_inactive
                colorDefault = R.color.navigation_drawer_active
                colorChecked = R.color.navigation_drawer_active
                order = FeatureHelper.getOrder(ChannelListController::class.java)
                extras = FragmentNavExtras(ChannelListFragment::class.java.name, Bundle(), false, true)
            }.build() as BuiltNavEntry
    }

    /**
     * Hardware-key requests (isHW true) are dropped unless channel intents are enabled; the
     * reverse setting swaps direction, so "down" normally moves to the next channel.
     */
    fun changeChannelDown(isHW: Boolean) {
        AutoTagLogger.debug {
            "=>changeChannelDown isHW=$isHW settings.isHWIntents_CHANNEL=${
                getSettings().isChannelIntentEnabled()
            }"
        }
        if (isHW && !getSettings().isChannelIntentEnabled())
            return

        // Runs selection and the store update on the main thread; exceptions from setMaxRetries
        // are caught inside, and any other failure in the block goes to the error callback, both
        // ending in SilentCrashHandler.
        MainThread.runOnMainWithError({
            val channelHolder =
                if (getSettings().isChannelReverse()) this.previousChannel(this) else this.nextChannel(
                    this
                )
            AutoTagLogger.debug { "=changeChannelDown channel.name=${channelHolder.channel?.name}" }
            try {
                channelHolder.channel?.let { channel ->
                    channelStore.setMaxRetries(channel.id)
                }
            } catch (e: Exception) {
                SilentCrashHandler(e)

            }
        }, { e ->
            SilentCrashHandler(e)
        })
    }

    /**
     * Mirrors changeChannelDown: moves to the previous channel unless the reverse setting is on.
     */
    fun changeChannelUp(isHW: Boolean) {
        AutoTagLogger.debug { "=>changeChannelUp isHW=$isHW settings.isHWIntents_CHANNEL=${getSettings().isChannelIntentEnabled()}" }
        if (isHW && !getSettings().isChannelIntentEnabled())
            return

        MainThread.runOnMainWithError({
            val channelHolder =
                if (getSettings().isChannelReverse()) this.nextChannel(this) else this.previousChannel(
                    this
                )
            AutoTagLogger.debug { "=changeChannelUp channel.name=${channelHolder.channel?.name}" }
            try {
                channelHolder.channel?.let { channel ->
                    channelStore.setMaxRetries(channel.id)
                }
            } catch (e: Exception) {
                SilentCrashHandler(e)
            }
        }, { e ->
            SilentCrashHandler(e)
        })
    }

    /**
     * Wraps around; with 3 channels and the current one at index 2, (2 + 1) % 3 = 0 picks the
     * first, and a current channel missing from the list gives -1, so (-1 + 1) % 3 also picks the
     * first.
     */
    private fun nextChannel(controller: ChannelListController): ChannelHolder {
        val channels = controller.getSortedChannels()
        if (channels.isNotEmpty()) {
            val selected = channels.indexOfFirst { item -> item == zoneStore.currentUser.currentChannel }
            return ChannelHolder(
                channel = channels[(selected + 1) % channels.size]
            )
        }
        return ChannelHolder()
    }

    /**
     * Treats index 0 and not-found (-1) alike and picks the last channel; with 3 channels and the
     * current one at index 1, it picks index 0.
     */
    private fun previousChannel(controller: ChannelListController): ChannelHolder {
        val channels = controller.getSortedChannels()
        if (channels.isNotEmpty()) {
            val selected = channels.indexOfFirst { item -> item == zoneStore.currentUser.currentChannel }
            return ChannelHolder(
                if (selected <= 0) channels.last() else channels[selected - 1]
            )
        }
        return ChannelHolder()
    }

    /**
     * Returns the full task list unless the zone feature is enabled and the selected zone yields a
     * channel list; only then is filtering applied.
     */
    private fun getSortedChannels(): List<Channel2> {
        var result = channelStore.getTasks()
        val zoneChannelsList = if (zoneChannelsSource.getFeatureService().isFeatureEnabled(
                BelveVoFeature::class.java
            )
        ) zoneChannelsSource.getFeature()?.presenter?.selectedZone?.channels else null
        AutoTagLogger.verbose { "getSortedChannels: zoneChannelsIds=$zoneChannelsList" }
        if (zoneChannelsList != null) {
            val userId = zoneStore.currentUser
            // Keeps a channel if it is hidden, visible to the current user, or listed in the
            // zone's channel ids.
            result = result.filter { channel ->
                channel.isHidden() || channel.isVisibleTo(userId) || zoneChannelsList.contains(
                    channel.id
                )
            }
        }
        return result
    }

    /** Announces every channel again as updated (as a channel change does), so the screens listing them redraw. */
    fun refresh() = channelStore.getTasks().forEach { channelStore.setPosition(it.id) }

    override fun getHost(): MessageChannel? {
        return null
    }

    override fun getNavEntry(): FeatureMenuItem? = fragmentConfig

    override fun canNavigate(context: Context): Boolean {
        return true
    }

    override fun <T> createItems(user: T): List<FeatureViewFactory<T>>? {
        return null
    }

    /**
     * clear() disposes the held subscriptions but leaves the container usable for new ones.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Returns a single release-emergency entry only for a Channel2 that maps to an emergency
     * entity while the current user's config has releaseEmergency set; every other case returns
     * null.
     */
    override fun getNavEntries(user: Any): List<FeatureMenuItem>? {
        if (user is Channel2) {
            // Converts the current user into an entity so that its config flag can be read.
            val currentUser = zoneProvider.createUser(zoneStore.currentUser)
            if (channelFilter.toChannelEntity(user).isEmergency && currentUser.config.releaseEmergency) {
                return listOf(
                    SimpleNavEntry(
                        R.string.action_release_emergency,
                        R.drawable.selector_action_release_emergency,
                        800,
                        null,
                        ChannelCallback(this@ChannelListController, user, 0),
                        true,
                        ChannelListController::class.java
                    )
                )
            }
        }
        return null
    }

    override fun getEvents(): Collection<Event>? {
        return null
    }
}
