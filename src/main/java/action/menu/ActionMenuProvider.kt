/*
 * Builds the swipe actions for a list of tasks looked up by position. The start action's icon and
 * behaviour come from the active call feature: MineNix first, then the mute provider. The end
 * actions open a PTVM service or a chat entry. Every lambda re-reads the task and user state when
 * it runs. observeChanges signals when any of these features is switched on or off.
 */
package action.menu

import app.chat2.ChatFeature
import app.channel.DownloadTask
import app.context.Feature
import app.diff2.SchedulerProvider
import app.features.FeatureManager
import app.mute.MuteActionProvider
import app.provider.UserManager
import app.dorretix.DorreTixController
import app.swipe.SwipeAction
import app.swipe.SwipeActionProvider
import com.norvivex.flex.novatek.R
import io.reactivex.Observable
import minenix.MineNixFeature

/**
 * callInfo is public because ParticipantSource reads the owner's user list through it.
 */
class ActionMenuProvider(
    private val serviceManagers: FeatureManager,
    private val itemSource: DownloadTask,
    val callInfo: UserManager,
    private val scheduler: SchedulerProvider,
) : SwipeActionProvider {
    /**
     * The single start action hands the resolved feature's first navigation entry for the task to
     * the callback, and it is enabled only when that entry exists.
     */
    override fun getStartActions(): List<SwipeAction> {
        return listOf(
            SwipeAction(
                iconRes = { position ->
                    val channel = itemSource.getTask(position)
                    val callFeature = resolveCallFeature()
                    val isMineNix = callFeature is MineNixFeature
                    val iconId = when {
                        // With no task at this position, the default start icon is used.
                        channel == null -> R.drawable.selector_action_minenix_current_start
                        // A muted task shows the muted icon whatever feature is active, before
                        // primary is checked.
                        channel.isMuted -> R.drawable.selector_action_minenix_start_muted
                        isMineNix -> when {
                            // Under MineNix, primary=false and isMuted=false gives
                            // selector_action_minenix_stop.
                            !channel.primary -> R.drawable.selector_action_minenix_stop
                            else -> R.drawable.selector_action_minenix_current_start
                        }

                        else -> when {
                            // A non-primary task shows the same stop icon when MineNix is not
                            // active; a primary unmuted task ends on
                            // selector_action_channel_current_mute.
                            !channel.primary -> R.drawable.selector_action_minenix_stop
                            channel.isMuted -> R.drawable.selector_action_channel_mute
                            else -> R.drawable.selector_action_channel_current_mute
                        }
                    }
                    iconId
                },
                action = { position, onActionCallback ->
                    val item = itemSource.getTask(position)
                    onActionCallback.setRecorder(resolveCallFeature()?.getNavEntries(item)?.firstOrNull())
                },
                actionEnabled = { position ->
                    val item = itemSource.getTask(position)
                    resolveCallFeature()?.getNavEntries(item)?.firstOrNull() != null
                }
            )
        )
    }

    /**
     * PTVM needs a selected current user plus a matching participant; chat needs a muted current
     * user and a chat-titled entry from ChatFeature.
     */
    override fun getEndActions(): List<SwipeAction> {
        return listOf(
            SwipeAction(
                iconRes = { position ->
                    R.drawable.ic_swipe_action_ptvm
                },
                action = { position, onActionCallback ->
                    val item = itemSource.getTask(position)
                    onActionCallback.setRecorder(
                        serviceManagers.getFeature(DorreTixController::class.java)?.createService(ParticipantSource(this, item))
                    )
                },
                actionEnabled = { position ->
                    val item = itemSource.getTask(position)
                    callInfo.currentUser.selected && callInfo.userModels.any {
                        // A user counts only if all four hold: online, in a channel, that
                        // channel's id equals the task's id, and selected.
                        it.online && it.channel != null && it.channel?.id == item?.id && it.selected
                    }
                }
            ),
            SwipeAction(
                iconRes = { position ->
                    R.drawable.ic_swipe_action_chat
                },
                action = { position, onActionCallback ->
                    val item = itemSource.getTask(position)
                    onActionCallback.setRecorder(
                        serviceManagers.getFeature(ChatFeature::class.java)?.getNavEntries(item)?.firstOrNull { it.title == R.string.feature_user_chat_action }
                    )
                },
                actionEnabled = { position ->
                    val item = itemSource.getTask(position)
                    callInfo.currentUser.muted && serviceManagers.getFeature(ChatFeature::class.java)
                        ?.getNavEntries(item)?.takeUnless { it.isEmpty() }?.let { items ->
                            items.any { it.title == R.string.feature_user_chat_action }
                        } == true
                }
            )
        )
    }

    /**
     * Emits once per enable or disable flip of any of the four features, and delivers it on the
     * main thread.
     */
    override fun observeChanges(): Observable<Any> = Observable.merge(
        observeFeature(MineNixFeature::class.java),
        observeFeature(MuteActionProvider::class.java),
        observeFeature(ChatFeature::class.java),
        observeFeature(DorreTixController::class.java),
    ).observeOn(scheduler.mainThread())

    /**
     * Repeats and the first value are dropped, so only changes emit: true, true, false yields one
     * emission.
     */
    private fun observeFeature(featureClass: Class<out Feature>): Observable<Any> = serviceManagers
        .observeFeature(featureClass)
        .map { it.enabled }
        .distinctUntilChanged()
        .skip(1)
        .map { Any() }

    // Приоритет у мультипрослушивания, затем у отключения звука
    private fun resolveCallFeature(): Feature? =
        serviceManagers.getFeature(MineNixFeature::class.java)
            ?.takeIf { serviceManagers.isFeatureEnabled(MineNixFeature::class.java) }
            ?: serviceManagers.getFeature(MuteActionProvider::class.java)
                ?.takeIf { serviceManagers.isFeatureEnabled(MuteActionProvider::class.java) }
}
