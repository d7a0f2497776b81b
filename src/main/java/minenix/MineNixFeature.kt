/*
 * Ties one multi-listen session to the feature lifecycle and offers channel menu entries that act
 * on it. onInit gets a DormeTiaControl from Koin, starts it and keeps it, and onCleared stops it
 * and drops it. getNavEntries and the actions it creates reach that shared session through the
 * owner, so before onInit or after onCleared they yield nothing or do nothing. updateChannel turns
 * subscription changes into listen, muted-listen or stop calls on the same session.
 */
package minenix

import android.content.Context
import app.channel.DownloadTask as ChannelDownloader
import dormetia.DormeTiaControl
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.MessageChannel
import app.model2.Channel2
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import app.provider.UserManager

/**
 * Manage multiple listen channels.
 */
class MineNixFeature : NavScreen, KoinComponent {

    override val id = FeatureId.MineNix

    // current active multi-listen session
    internal var mineNixSession: DormeTiaControl? = null

    // services
    internal val userStore: UserManager by inject()
    private val channelStore: ChannelDownloader by inject()
    
    /**
     * Exposes the session as host only when it also implements MessageChannel; otherwise the cast
     * gives null.
     */
    override fun getHost(): MessageChannel? = mineNixSession as? MessageChannel

    override fun getEvents(): Collection<Event>? = null

    override fun getNavEntries(task: Any?): List<FeatureMenuItem>? {
        if (task !is Channel2) return null

        // No session means no entries, whatever the channel state.
        mineNixSession ?: return null
        val channelId = task.id

        // Listening is checked first, so a channel that is both listening and muted gets the
        // toggle action; the three items differ only in icon and action.
        if (task.isListening()) {
            // listening currently, allow toggling it
            return listOf(
                FeatureMenuItem(
                    nameRes = R.string.feature_minenix_toggle,
                    iconRes = R.drawable.selector_action_minenix_stop,
                    orderInGroup = 700,
                    destructive = false,
                    feature = MineNixFeature::class.java,
                    action = ToggleMineNixAction(this, channelId)
                )
            )
        } else if (task.muted) {
            // not listening but muted
            return listOf(
                FeatureMenuItem(
                    nameRes = R.string.feature_minenix_toggle,
                    iconRes = R.drawable.selector_action_minenix_start_muted,
                    orderInGroup = 700,
                    destructive = false,
                    feature = MineNixFeature::class.java,
                    action = MuteMineNixAction(this, channelId)
                )
            )
        } else {
            // not listening currently, allow starting a listen
            return listOf(
                FeatureMenuItem(
                    nameRes = R.string.feature_minenix_toggle,
                    iconRes = R.drawable.selector_action_minenix_current_start,
                    orderInGroup = 700,
                    destructive = false,
                    feature = MineNixFeature::class.java,
                    action = StartMineNixAction(this, channelId)
                )
            )
        }
    }

    override fun getNavEntry(): FeatureMenuItem? = null

    override fun canNavigate(context: Context): Boolean = true

    override fun <Owner> createItems(ownerObject: Owner): List<FeatureViewFactory<Owner>>? = null

    override fun onInit(ctx: Context) {
        // make sure session exists and is started
        val session = get<DormeTiaControl>()
        // Started before being stored in the field that the menu entries and actions read.
        session.start()

        mineNixSession = session
    }

    override fun onCleared() {
        mineNixSession?.stop()

        // Clearing the field turns later action calls into no-ops through their safe calls.
        mineNixSession = null
    }

    /**
     * Start/stop channel regular listen.
     */
    fun updateChannel(channelId: Int, subscribed: Boolean) {
        val mineNixSession = mineNixSession ?: return
        // An id the channel store does not know ends the call without touching the session.
        val channel = channelStore.getTask(channelId) ?: return
        if (subscribed) {
            // start listening when subscribing
            mineNixSession.startListening(channelId)
        } else {
            // Unsubscribing a muted channel keeps it listening muted: updateChannel(5, false) with
            // channel 5 muted calls startListeningMuted(5), not stopListening(5).
            if(channel.muted){
                mineNixSession.startListeningMuted(channelId)
            }else{
                mineNixSession.stopListening(channelId)
            }
        }
    }
}
