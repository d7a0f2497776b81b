/*
 * Runs the individual call feature between onInit and onCleared: init registers for connection
 * changes and subscribes to the call status stream of the injected BrideVelController, and cleanup
 * reverses that. Each status event becomes speaker, delay and tone changes on lazily fetched app
 * modules and is republished as a CallState on callStateEvents. getNavEntries builds call menu
 * entries from the current user and the selected UserEntry or PendingCall, and startCallActivity
 * opens the call screen with the held context.
 */
package app.call

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.analytics.AutoTagLogger
import app.audio2.PhoneControl
import app.call3.CallMessageHandler
import app.call3.BrideVelController
import app.channel.DownloadTask
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.SimpleNavEntry
import app.context.FeatureViewFactory
import app.context.NavAction
import calrovel.UserTaskAction
import app.context.NavScreen
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.diagnostics.CallState
import app.melvelia.MelveLiaController
import app.model2.UserEntry
import app.provider.UserManager
import app.util.MainThread
import call.session.CallSessionApi
import callinfo.CallInfo.CallRequestEvent
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.hardware.telo.telo300.ui.individual_call.Telo300KCallActivity
import connection.ConnectionApi
import connection.ConnectionInfo
import connection.ConnectionListener
import history.PendingCall
import bridevel.CallFeatureView
import bridevel.CallPresenter
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.ArrayList
import io.reactivex.disposables.CompositeDisposable

/**
 * Smart object that controls all the `individual+call` activity features lifecycle.
 */

class BrideVelFeature  : NavScreen,
    ConnectionListener,
    KoinComponent,
    BrideVelContract {

    override val id: FeatureId = FeatureId.BrideVel

    val callSettings = CallMessageHandler()

    override fun getHost(): MessageChannel = callSettings

    override fun getNavEntry(): FeatureMenuItem? = null

    override fun getEvents(): Collection<Event>? = null

    /**
     * Held only between onInit and onCleared; showMessage and startCallActivity do nothing while
     * it is null.
     */
    var context: Context? = null

    /**
     * Resolved through Koin on first access and shared by menu actions and
     * TransactionBindingHandler.
     */
    val callController: CallFeatureView by inject()

    val stateHolder = CallPresenter()

    /** The dialogs' presenter ([stateHolder]). */
    val presenter: CallPresenter get() = stateHolder

    // region FEATURE

    override fun onInit(ctx: Context) {
        AutoTagLogger.debug { "enable" }

        callController.init()

        context = ctx
        // Keeps onStateChanged receiving later connection changes until onCleared unregisters it.
        AppComponentHolder.registerObserver(this)
        // Registering alone does not deliver the current state: a call request is only sent while
        // the presenter knows the link is synchronised.
        onStateChanged(AppComponentHolder.getModule(ConnectionApi::class.java)?.connectionState)

        // onCleared disposes this, which runs DisposeCallAction: speaker off and delay 14,
        // matching the ENDED branch.
        disposables.add(
            callStateFlow.subscribeOn(Schedulers.io()).doOnDispose(DisposeCallAction(this))
                .subscribe { mode ->
                    when (mode) {
                        CallRequestEvent.REQUESTED -> {
                            // With no CallSessionApi module or any other state, no CallState is
                            // published, yet the tone player below still updates.
                            val state = signalingService?.currentState()
                            if (state is BrideVelController.OutgoingCallState) {
                                callScreen?.applyProfile(14, true, true)
                                callStateSubject.onNext(CallState.RINGING_OUT)
                            } else if (state is BrideVelController.IncomingCallState) {
                                callScreen?.setSpeaker(true)
                                callStateSubject.onNext(CallState.RINGING_IN)
                            }
                            // Runs for every REQUESTED event, whichever branch above was taken.
                            callTonePlayer.showDisabled()
                        }
                        CallRequestEvent.ACTIVE -> {
                            callNotifier?.setListener(CallRequestEvent.ACTIVE)
                            callScreen?.setSpeaker(false)
                            callScreen?.setDelay(14)
                            // PublishSubject keeps no current value, so later subscribers only see
                            // the following states.
                            callStateSubject.onNext(CallState.ACTIVE)
                        }
                        CallRequestEvent.ENDED -> {
                            callNotifier?.setListener(CallRequestEvent.ENDED)
                            callScreen?.setSpeaker(false)
                            callScreen?.setDelay(14)
                            callTonePlayer.showMuted()

                            callStateSubject.onNext(CallState.ENDED)
                        }
                        else -> {
                            /* noop */
                        }
                    }
                }
        )
    }

    /**
     * Read from the repository on every access; CallStateMapper maps it through CallEndedFilter,
     * so ENDED becomes false and other events true.
     */
    val callStateFlow: Observable<CallRequestEvent>
        get() = callRepository.callStatus

    /**
     * Only a UserEntry gets a factory, the call badge; T is UserEntry there, hence the unchecked
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> createItems(o: T): List<FeatureViewFactory<T>>? = when (o) {
        is UserEntry -> listOf(CallBadgeItem() as FeatureViewFactory<T>)
        else -> null
    }

    override fun onCleared() {
        AutoTagLogger.debug { "disable" }
        // Cleared first so DisposeCallAction still reaches callScreen; clear, not dispose, keeps
        // the container usable for another onInit.
        disposables.clear()
        AppComponentHolder.unregisterObserver(this)
        context = null
        callController.stop()
    }

    override fun canNavigate(context: Context): Boolean = true

    // endregion



    // region UI


    /***
     * Show toast message onto the screen
     *
     */
    fun showMessage(messageId: Int) {
        // context is read when the runnable runs, so a message posted just before onCleared shows
        // nothing.
        MainThread.runOnMain {
            context?.getString(messageId)?.let {
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            }
        }
    }


    // endregion UI

    // region State Machine

    override fun onStateChanged(info: ConnectionInfo?) {
        // A null info passes a null state on to the controller.
        callController.setListener(info?.state)
    }


    // endregion

    // region Supporting Function

    /***
     * Start call activity
     *
     */
    fun startCallActivity(username: String, callType: CallState, offline: Boolean) {
        val intent = Intent(context, Telo300KCallActivity::class.java).apply {
            // Sent as an ordinal, so the activity must decode it with the same CallState order.
            putExtra("call_type", callType.ordinal)
            putExtra("call_user", username)
            putExtra("call_offline", offline)
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // NEW_TASK is needed when the held context is not an Activity; SINGLE_TOP reuses an
            // activity already on top.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context?.startActivity(intent)
    }

    // endregion Supporting Function





    private val callRepository: BrideVelController by inject()
    private val disposables = CompositeDisposable()

    /**
     * Each lazy lookup runs once; a module missing at first access stays null for this instance.
     */
    private val signalingService: CallSessionApi? by lazy { AppComponentHolder.getModule(CallSessionApi::class.java) }

    private val callNotifier: DownloadTask? by lazy { AppComponentHolder.getModule(DownloadTask::class.java) }

    /**
     * Public so DisposeCallAction can reset it when the call subscription ends.
     */
    val callScreen: PhoneControl? by lazy { AppComponentHolder.getModule(PhoneControl::class.java) }

    /**
     * The !! makes the first access throw if no MelveLiaController module is registered.
     */
    private val callTonePlayer: MelveLiaController by lazy { AppComponentHolder.getModule(MelveLiaController::class.java)!! }

    private val callStateSubject = PublishSubject.create<CallState>()

    val callStateEvents: PublishSubject<CallState> = callStateSubject

    override fun getNavEntries(data: Any?): MutableList<FeatureMenuItem> {

        // list of actions this feature support
        val enabledActions = ArrayList<FeatureMenuItem>()

        val userManager = AppComponentHolder.getModule(UserManager::class.java)
        // Without a user manager or current user it falls back to a new UserEntry, whose default
        // flags decide the checks below.
        val userSelf = userManager?.currentUser ?: UserEntry()
        // A PendingCall is not a UserEntry, so target is then null and only the history branch can
        // add an entry.
        val target = data as? UserEntry

        if (userSelf.connected && target != null && target.connected) {
            enabledActions.add(
                SimpleNavEntry(
                    R.string.action_user_individual_call_title,
                    R.drawable.selector_action_call,
                    1000,
                    null,
                    UserTaskAction(this, target, 1),
                    false,
                    BrideVelFeature::class.java
                )
            )
        }
        // Needs everything the plain entry needs plus both users assigned and the target online,
        // so it never appears alone; a connected but offline target yields only the order-1000
        // entry.
        if (userSelf.connected && target != null && target.connected && userSelf.assigned && target.assigned && target.online) {
            enabledActions.add(
                SimpleNavEntry(
                    R.string.action_user_direct_individual_call_title,
                    R.drawable.selector_action_direct_call,
                    1001,
                    null,
                    object : NavAction {
                        override fun perform(context: Context) {
                            callController.showIncomingCall(target)
                        }
                    },
                    false,
                    BrideVelFeature::class.java
                )
            )
        }
        if (data is PendingCall) {
            val historyUser = data.connection
            if (userSelf.connected && historyUser != null && historyUser.connected) {
                // Choosing it makes TransactionBindingHandler send a call request to historyUser
                // with the pending call's success callback.
                enabledActions.add(
                    SimpleNavEntry(
                        R.string.action_user_individual_call_title,
                        R.drawable.selector_action_call,
                        1000,
                        null,
                        TransactionBindingHandler(this, historyUser, data),
                        false,
                        BrideVelFeature::class.java
                    )
                )
            }
        }

        return enabledActions
    }

    /**
     * Call icon shown for connected users.
     */
    class CallBadgeItem : FeatureViewFactory<UserEntry> {


        override fun getOrder(): Int = 1000

        override fun createView(ctx: Context) = ImageView(ctx).apply {
            setImageResource(R.drawable.ic_call_mini)
        }

        override fun bindView(data: UserEntry, view: View) {
            // GONE, not INVISIBLE, so a disconnected user's row leaves no space for the icon.
            if (data.connected) view.visibility = View.VISIBLE else view.visibility = View.GONE
        }
    }

}
