/*
 * Supplies the swipe actions for user list rows: one start action that opens a chat entry, and two
 * end actions for a video push and a direct individual call. Each action looks up the user at the
 * swiped position and asks a feature from the feature manager for its navigation entries. The
 * entry whose title matches a fixed string resource is handed to the recorder. The enabled check
 * uses the same title match, so an action is offered only when that entry exists. observeChanges
 * merges enabled-state changes of the four features, so callers can refresh the actions on the
 * main thread.
 */
package action.menu

import app.call.BrideVelFeature
import app.chat2.ChatFeature
import app.context.NavScreen
import app.diff2.SchedulerProvider
import app.features.FeatureManager
import app.provider.UserManager
import app.dorretix.DorreTixController
import app.swipe.SwipeAction
import com.norvivex.flex.novatek.R
import app.call.log.FeatureContract
import app.model2.isAcptvEnabled
import app.model2.isPtvEnabled
import io.reactivex.Observable

class SwipeActionProvider(
    private val serviceLocator: FeatureManager,
    private val itemProvider: UserManager,
    private val scheduler: SchedulerProvider,
) : app.swipe.SwipeActionProvider {
    override fun getStartActions(): List<SwipeAction> = listOf(
            SwipeAction(
                iconRes = { R.drawable.ic_swipe_action_chat },
                action = { position, recorder ->
                    val item = itemProvider.getUser(position)
                    val recordApi = serviceLocator.getFeature(ChatFeature::class.java)
                    val action = recordApi?.getNavEntries(item)?.firstOrNull {
                        it.title == R.string.feature_user_chat_action
                    }
                    recorder.setRecorder(action)
                },
                actionEnabled = { position ->
                    val item = itemProvider.getUser(position)
                    serviceLocator.getFeature(ChatFeature::class.java)
                        ?.getNavEntries(item)?.any {
                            it.title == R.string.feature_user_chat_action
                        } ?: false
                }
            )
        )

    override fun getEndActions(): List<SwipeAction> = listOf(
            SwipeAction(
                iconRes = { position ->
                    val source = resolveActionSource(position)
                    if (source is DorreTixController)
                        R.drawable.ic_swipe_action_ptvm
                    else
                        R.drawable.ic_swipe_action_ptv
                },
                action = { position, recorder ->
                    val item = itemProvider.getUser(position)
                    val source = resolveActionSource(position)
                    val title = if (source is DorreTixController)
                        R.string.action_user_video_push_ptvm_title
                    else
                        R.string.action_user_video_push_title
                    recorder.setRecorder(
                        source?.getNavEntries(item)?.firstOrNull { it.title == title }
                    )
                },
                actionEnabled = { position ->
                    val item = itemProvider.getUser(position)
                    val source = resolveActionSource(position)
                    val myUser = itemProvider.currentUser
                    val myPermission = when (source){
                        is DorreTixController -> myUser.isAcptvEnabled
                        else -> myUser.isPtvEnabled
                    }
                    myPermission && when(source) {
                        is DorreTixController -> {
                            source.getNavEntries(item)?.any {
                                it.title == R.string.action_user_video_push_ptvm_title
                            } ?: false
                        }
                        else -> {
                            source?.getNavEntries(item)?.any {
                                it.title == R.string.action_user_video_push_title
                            } ?: false
                        }
                    }
                }
            ),
            SwipeAction(
                iconRes = { R.drawable.ic_swipe_action_direct_individuall_call },
                action = { position, recorder ->
                    val item = itemProvider.getUser(position)
                    val recordApi = serviceLocator.getFeature(BrideVelFeature::class.java)
                    val action = recordApi?.getNavEntries(item)?.firstOrNull {
                        it.title == R.string.action_user_direct_individual_call_title
                    }
                    recorder.setRecorder(action)
                },
                actionEnabled = { position ->
                    val item = itemProvider.getUser(position)
                    itemProvider.currentUser.connected && itemProvider.currentUser.assigned && run {
                        serviceLocator.getFeature(BrideVelFeature::class.java)?.getNavEntries(item)?.any {
                            it.title == R.string.action_user_direct_individual_call_title
                        } ?: false
                    }
                }
            )
        )

    /**
     * Each merged stream signals only real enabled-flag changes of its feature, so any one of them
     * toggling triggers a single refresh.
     */
    override fun observeChanges(): Observable<Any> = Observable.merge(
                observeActionState(ChatFeature::class.java),
                observeActionState(BrideVelFeature::class.java),
                observeActionState(FeatureContract::class.java),
                observeActionState(DorreTixController::class.java),
            )
            .observeOn(scheduler.mainThread())

    /**
     * Emits a bare signal each time the feature's enabled flag changes. distinctUntilChanged drops
     * repeats and skip(1) drops the first value, so the state present at subscription triggers
     * nothing. For example, values true, true, false, true yield two signals. Mapping to Any()
     * lets streams of different feature types be merged.
     */
    private fun observeActionState(featureType: Class<out NavScreen>): Observable<Any> = serviceLocator
        .observeFeature(featureType)
        .map { app -> app.enabled }
        .distinctUntilChanged()
        .skip(1)
        .map { Any() }

    /**
     * DorreTixController is tried first, used when registered and the user is online with
     * isAcptvEnabled. Otherwise FeatureContract is used when registered and the user is online
     * with isPtvEnabled, and otherwise null is returned. For example, an online user with only
     * isPtvEnabled gets FeatureContract even when DorreTixController is registered.
     */
    private fun resolveActionSource(position: Int): NavScreen? {
        val casFs = serviceLocator.getFeature(DorreTixController::class.java)
        if (casFs != null) {
            val item = itemProvider.getUser(position)
            // A null user at this position falls through to the next candidate instead of failing.
            if (item != null && item.online && item.isAcptvEnabled) return casFs
        }
        val casPtv = serviceLocator.getFeature(FeatureContract::class.java)
        if (casPtv != null) {
            val item = itemProvider.getUser(position)
            if (item != null && item.online && item.isPtvEnabled) return casPtv
        }
        return null
    }
}
