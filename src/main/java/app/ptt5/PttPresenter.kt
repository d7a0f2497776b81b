/*
 * Drives the view for one preset shortcut. Binding fills the title, subtitle, icon and enabled
 * state, and for Route and Adhoc types it also builds a push-to-talk pipeline. In that pipeline,
 * the scheduled alert result feeds pttModeSubject, touches feed pttTapSubject, and the combined
 * pair drives setPttRequested on the call manager. Session state changes reach the view through
 * callStateSubject on the main thread. The user and channel listeners call refreshPtt when a
 * change touches the shortcut's ids, and dispose unregisters the observers that bindView
 * registered.
 */
package app.ptt5

import app.alert.AlertService
import app.alert.CommunicationPresetType
import app.analytics.SilentCrashHandler
import app.di.AppComponentHolder
import app.diff2.SchedulerProvider
import app.model2.Channel2
import app.model2.UserEntry
import app.mvp.BasePresenter
import app.provider.UserListener
import app.provider.UserManager
import app.ptt4.PttManager
import app.ptt4.PttManagerImpl
import app.ptt4.CallState
import app.ptt4.SessionListener
import app.analytics.debug
import app.ui.presets.PresetTitleGenerator
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import shortcut.PresetShortcut
import shortcuts.ShortcutProvider

class PttPresenter(
    val shortcut: PresetShortcut,
    val pttRepository: AlertService,
    private val dataSource: PresetTitleGenerator,
    val schedulers: SchedulerProvider
) : BasePresenter<PttShortcutContract, ShortcutProvider>(ShortcutProvider::class.java) {

    var view: PttShortcutContract? = null
    var editMode: Boolean = false
    var presetName: String? = null
    var pttEnabled: Boolean = false

    private val userListListener = UserListListener()
    private val channelListener = ChannelListener()
    private val callStateListener = CallStateForwarder()
    /**
     * Resolved only on first use, so the module lookup happens only once PTT state is actually
     * needed.
     */
    private val callManager :Lazy<PttManager> = lazy { AppComponentHolder.getModule(PttManager::class.java) }
    private val userManager = lazy { AppComponentHolder.getModule(UserManager::class.java) }

    /**
     * Starts at false, so isVisible reports false until the scheduled alert emits a value.
     */
    private val pttModeSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Holds no value, so combineLatest emits nothing until the first tap after setup, even when
     * PTT mode is already true.
     */
    private val pttTapSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val callStateSubject: PublishSubject<CallState> = PublishSubject.create()


    override fun bindView(view: PttShortcutContract) {
        this.view = view
        debug { "bindView $shortcut edit=$editMode" }
        // A title cached from an earlier bind is reused, so rebinding does not generate it again.
        if (presetName != null) {
            this.view?.setupText(presetName!!)
        } else {
            val sub = dataSource.execute(
                PresetTitleGenerator.Params(
                    shortcut.userIds,
                    shortcut.channelIds,
                    shortcut.customTitle
                )
            ).subscribe({
                presetName = it
                this.view?.setupText(it)
            }, { e ->
                SilentCrashHandler(e)
            })
            sub.track()
        }
        view.setupSubtitle(shortcut.type.secondaryTitleResId)
        view.setupIcon(shortcut.type.iconResId)
        // Runs before the PTT branch so pttEnabled and the activated state are set before any tap
        // reaches stop.
        refreshPtt()
        if (editMode) {
            view.showDeleteButton()
        } else if (listOf(
                CommunicationPresetType.Route,
                CommunicationPresetType.Adhoc
            ).contains(shortcut.type)
        ) {
            debug { "=> setupPtt" }
            // The title is generated again here. Each emitted title is stored and passed to
            // scheduleAlertAsync, and switchMap drops the previous alert stream when a new title
            // arrives.
            fun setupPtt() {
                val sub = dataSource.execute(
                    PresetTitleGenerator.Params(
                        shortcut.userIds,
                        shortcut.channelIds,
                        shortcut.customTitle
                    )
                )
                    .switchMap { title ->
                        presetName = title
                        pttRepository.scheduleAlertAsync(shortcut.type, shortcut.userIds, shortcut.channelIds, title)
                    }
                    .observeOn(schedulers.mainThread())
                    .subscribe({ value ->
                        debug { "setupPtt ${hashCode()} $presetName $value" }
                        // A true value makes the view show the mapped current call state, and a
                        // false value resets the view.
                        pttModeSubject.onNext(value)
                        if (isVisible())
                            this.view?.showState(callManager.value.currentState.toMiveNix())
                        else
                            this.view?.resetView()
                    }, { e ->
                        SilentCrashHandler(e)
                    })
                sub.track()

                // distinctUntilChanged skips repeated pairs. For example, (true,true) requests PTT
                // with true, (true,false) with false, (false,true) with false, and (false,false)
                // makes no call.
                val sub2 =
                    Observable.combineLatest(pttModeSubject, pttTapSubject) { isPttMode, isPttTap -> Pair(isPttMode, isPttTap) }
                        .distinctUntilChanged()
                        .observeOn(schedulers.io2())
                        .subscribe({ (isPttMode, isPttTap) ->
                            if (isPttMode || isPttTap) {
                                debug { "setupPtt requestPtt=${isPttMode && isPttTap}" }
                                callManager.value.setPttRequested(isPttMode && isPttTap, 0)
                            }
                        }, { e ->
                            SilentCrashHandler(e)
                        })
                sub2.track()
                val sub3 = callStateSubject.observeOn(schedulers.mainThread()).subscribe({
                    if (isVisible()) {
                        this.view?.showState(it.toMiveNix())
                    }
                }, { e ->
                    SilentCrashHandler(e)
                })
                sub3.track()
                // Registered only for Route and Adhoc, matching the conditional unregister in
                // dispose.
                AppComponentHolder.registerObserver(callStateListener)
            }
            setupPtt()
        }
        AppComponentHolder.registerObserver(userListListener)
        AppComponentHolder.registerObserver(channelListener)
    }

    override fun release() {
        // Ends the tap, so while PTT mode is true the pair becomes (true,false) and the request is
        // withdrawn.
        pttTapSubject.onNext(false)
    }


    override fun isVisible() = pttModeSubject.value == true

    override fun resume() {
        pttTapSubject.onNext(true)
    }

    /**
     * Uses the cached title or an empty string. The id!! throws if the shortcut has no id.
     */
    override fun start() {
        debug { "onDelete" }
        pttRepository.scheduleAlert(
            shortcut.type,
            shortcut.userIds,
            shortcut.channelIds,
            presetName ?: ""
        )
        pttRepository.isExpired(shortcut.id!!)
    }

    override fun detach() {
        debug { "onLongPressed skipped" }
    }

    override fun stop() {
        debug { "onShortPressed" }
        // Without a view or a context, it returns before sending a tap, so no PTT request is made.
        val attachedView = view ?: return
        val context = attachedView.getContext() ?: return
        pttTapSubject.onNext(true)
        // pttEnabled holds the last isDuplicate result from refreshPtt. True posts the alert, and
        // false shows one of two toasts.
        if (pttEnabled) {
            pttRepository.postAlert(
                context,
                shortcut.type,
                shortcut.userIds,
                shortcut.channelIds,
                presetName ?: ""
            )
        } else {
            if (pttRepository.canShowAlert(shortcut.type)) {
                // For example, userIds [7] with no channelIds gives true, while any channel or a
                // second user gives false.
                val single = shortcut.userIds.size == 1 && shortcut.channelIds.isEmpty()
                attachedView.showDisabledToast(single)
            } else {
                attachedView.showSelfDisabledToast()
                attachedView.resetView()
            }
        }
    }

    /**
     * The touch listener handles presses only when this is false.
     */
    override fun isReady() = editMode

    override fun dispose() {
        debug { "unbindView" }
        // Cleared first so later async callbacks that go through this.view? do nothing.
        view = null
        if (listOf(
                CommunicationPresetType.Route,
                CommunicationPresetType.Adhoc
            ).contains(shortcut.type)
        ) {
            debug { "<= unsetPtt" }
            AppComponentHolder.unregisterObserver(callStateListener)
        }
        AppComponentHolder.unregisterObserver(channelListener)
        AppComponentHolder.unregisterObserver(userListListener)
        super.dispose()
    }

    private fun refreshPtt() {
        // A true result deactivates the view, and a false result activates it.
        pttEnabled = pttRepository.isDuplicate(
            shortcut.type,
            shortcut.userIds,
            shortcut.channelIds
        )
        if (pttEnabled) {
            view?.deactivate()
        } else {
            view?.activate()
        }
    }

    inner class ChannelListener : app.channel.ChannelListener {
        private fun Channel2?.isRelevantChannel(): Boolean {
            // A null channel counts as relevant, so it always triggers a refresh.
            this ?: return true
            val channelId = this.id
            return shortcut.channelIds.contains(channelId)
        }

        override fun onChannelRemoved(channel: Channel2) {
            if (channel.isRelevantChannel())
                refreshPtt()
        }

        override fun onChannelAdded(channel: Channel2) {
            if (channel.isRelevantChannel())
                refreshPtt()
        }

        override fun onChannelUpdated(channel: Channel2) {
            if (channel.isRelevantChannel())
                refreshPtt()
        }

        override fun reset() = refreshPtt()
        override fun onListUpdated()  = refreshPtt()
    }

    inner class UserListListener : UserListener {
        private fun UserEntry.isRelevantUser(): Boolean {
            val userId: Int = this.userId
            val channel: Channel2? = this.channel
            // A user with no channel is always relevant. Otherwise the user id or the channel id
            // must appear in the shortcut.
            channel ?: return true
            val channelId = channel.id
            return shortcut.userIds.contains(userId) || shortcut.channelIds.contains(channelId)
        }
        override fun onListUpdated()  = refreshPtt()
        override fun onUserAdd(user: UserEntry) {
            if (user.isRelevantUser())
                refreshPtt()
        }

        override fun onUserRemove(user: UserEntry) {
            if (user.isRelevantUser())
                refreshPtt()
        }

        override fun onUserUpdate(user: UserEntry) {
            if (user.isRelevantUser())
                refreshPtt()
        }

        /**
         * Changes to the current user do not refresh the shortcut.
         */
        override fun onCurrentUserUpdate() {
        }
    }

    inner class CallStateForwarder : SessionListener {
        override fun onSessionStateChanged(callState: CallState?) {
            // Null states are dropped because RxJava 2 subjects reject null values.
            callState ?: return
            callStateSubject.onNext(callState)
        }
    }

    // Busy unless there is a state that is either not available or in STATE_GRANTED_SELF
    private fun CallState?.toMiveNix() = if (this == null || this.isActive() && this.getMode() != PttManagerImpl.STATE_GRANTED_SELF) {
        PttShortcutState.PREEMPTED
    } else {
        // Reached when the state is non-null and either inactive or self-granted. An active state
        // granted to another user was already mapped to PREEMPTED, so INCOMING appears only for an
        // inactive state in STATE_GRANTED_OTHER.
        when (this.getMode()) {
            PttManagerImpl.STATE_GRANTED_SELF -> PttShortcutState.ACTIVE
            PttManagerImpl.STATE_GRANTED_OTHER -> PttShortcutState.INCOMING
            else -> {
                // Any other mode depends on the current user's location flag.
                if (userManager.value.currentUser.hasLocationFlag) {
                    PttShortcutState.REJECTED
                } else {
                    PttShortcutState.ENABLED
                }
            }
        }
    }
}
