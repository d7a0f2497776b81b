/*
 * Implements the EllaVel push-to-video feature as a navigation screen, connection listener and
 * service factory around one call controller taken from the injected EllaVelManager. onInit must
 * run first. It sets the context that the menu builders, toasts and launchVideo read, and passes
 * the current connection state to the controller. It also subscribes to state-machine and call
 * events to play or stop tone 14 and to show toasts. Each subscription is registered through
 * setDisposer, so onCleared can release it along with the controller, manager and session
 * provider. Menu entries are offered only for online users with a valid location, or for user
 * sources of type PTV_CALL, and these entries lead back into startCall or launchVideo.
 */
package app.call.log

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.RequiresApi
import app.actions.LaunchMeetingResult1
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.audio2.PhoneControl
import app.context.CallType
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.context.ServiceContext
import app.context.ServiceFactory
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.call2.CallControllerBase
import app.call2.CallSubscriptions
import app.intents.addGlobalFlags
import app.lifecycle.FeatureDisposeAction
import app.model2.UserEntry
import app.presets.ui.SingleItemUseCase
import app.provider.UserManager
import call.session.CallSession
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine
import app.diff2.DisposableHolder
import app.ui.support.showToast
import app.ui.support.showToastRes
import app.domain.ObservableUseCase
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelManager
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachineImpl
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import com.norvivex.flex.novatek.R
import connection.ConnectionApi
import connection.ConnectionInfo
import connection.ConnectionListener
import io.sentry.transport.ActionNavEntries
import io.reactivex.internal.functions.Functions
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@RequiresApi
class FeatureContract : DisposableHolder(), NavScreen, ConnectionListener, KoinComponent, CallEventSource,
    ServiceFactory {

    /**
     * Assigned only in onInit. Reading it earlier, from a menu builder, a toast or launchVideo,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    override val id = FeatureId.EllaVel
    private val sessionProvider: CallSubscriptions by inject(named("EllaVelBase"))
    // Accessor renamed on the JVM: the function of the same JVM name below keeps it.
    @get:JvmName("getPtvManagerProperty")
    private val ptvManager: EllaVelManager by inject()
    /**
     * Set at construction through createCall, which reads ptvManager. This works because
     * ptvManager is declared above and Koin's inject resolves its value lazily on first access.
     */
    private val call: CallControllerBase = createCall()
    private val connectionService: SingleItemUseCase by inject(named("EllaVelBase"))
    /**
     * Null when the controller's event firer is not an EllaVelStateMachine; onInit then sets up no
     * tone handling.
     */
    private val stateMachine: EllaVelStateMachine? by lazy {
        call.eventFirer as? EllaVelStateMachine
    }
    /**
     * Null when no PhoneControl module is registered, so every use goes through a safe call.
     */
    private val presenterProvider: PhoneControl? by lazy {
        AppComponentHolder.getModule(PhoneControl::class.java)
    }
    /**
     * Uses !!, so the first access, made in the outgoing-call handlers, throws if no UserManager
     * module is registered.
     */
    private val navigationUrlProvider: UserManager by lazy {
        AppComponentHolder.getModule(UserManager::class.java)!!
    }

    override fun onInit(ctx: Context) {
        AutoTagLogger.debug {
            "enable ctx=$ctx"
        }
        context = ctx

        // The phone control is initialised before any tone subscription below can reach it.
        getPresenter3()?.init()

        AppComponentHolder.registerObserver(this)
        // Registering alone does not deliver the current state: a call may only start once the
        // call controller knows the link is synchronised.
        onStateChanged(AppComponentHolder.getModule(ConnectionApi::class.java)?.connectionState)

        // Tones follow the state machine, with the state stream subscribed on the io scheduler.
        // Outgoing ringing starts tone 14, and session start or finish stops it. Incoming ringing
        // and outgoing call leave the tone unchanged.
        stateMachine?.let {
            setDisposer(
                it.currentStateObservable
                    .subscribeOn(Schedulers.io())
                    .doOnDispose(FeatureDisposeAction(this, 3))
                    .subscribe { state ->
                        AutoTagLogger.debug {
                            "enable state=${state.javaClass.simpleName}"
                        }

                        when (state) {
                            is EllaVelStateMachineImpl.SessionStarted -> getPresenter3()?.stopTone(14)
                            is EllaVelStateMachineImpl.SessionIncomingRinging,
                            is EllaVelStateMachineImpl.SessionOutgoingCall -> {

                            }

                            is EllaVelStateMachineImpl.SessionOutgoingRinging -> getPresenter3()?.playTone(14, true, true)
                            is CallSession.FinishedState -> getPresenter3()?.stopTone(14)
                        }
                    }
            )
        }


        // Accepted and finished outgoing calls both report the current user's level, as a string,
        // to the manager's presenter: true on accept and false on finish.
        setDisposer(
            call.getEvents().onOutgoingCallAccepted()
                .subscribe {
                    AutoTagLogger.debug {
                        "init onOutgoingCallAccepted"
                    }

                    with(getPtvManager()) {
                        presenter.updateOutgoingState(
                            navigationUrlProvider.currentUser.level.toString(),
                            true
                        )
                    }
                }
        )

        // observeOn moves the handler to the main thread before the timeout toast is shown.
        setDisposer(
            call.getEvents().onRequestTimeout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    AutoTagLogger.debug(OutgoingCallNoAnswerLog)
                    context.showToastRes(R.string.individual_call_request_timeout, Toast.LENGTH_LONG)
                }
        )

        setDisposer(
            call.getEvents().onOutgoingCallFinished()
                .subscribe {
                    AutoTagLogger.debug(SessionHangUp)
                    with(getPtvManager()) {
                        presenter.updateOutgoingState(
                            navigationUrlProvider.currentUser.level.toString(),
                            false
                        )
                    }
                }
        )

        // The use case emits the busy target user, whose name fills the formatted busy string.
        // Passing an error consumer routes failures to SilentCrashHandler instead of RxJava
        // raising OnErrorNotImplementedException.
        setDisposer(
            connectionService.execute(ObservableUseCase.NoParams())
                .subscribe({ targetUser ->
                    AutoTagLogger.debug(BusyCallNotifyLog)
                    val message = context.getString(
                        R.string.individual_call_target_busy_formatted, targetUser.getName()
                    )
                    context.showToast(message, Toast.LENGTH_LONG)
                }) {
                    SilentCrashHandler(it)
                }
        )

        // The text here is built by putting the user's name in front of the plain busy string, not
        // by using the formatted resource above.
        setDisposer(
            call.getEvents().onTargetBusy()
                .subscribe({ user ->
                    AutoTagLogger.debug(HangUp)
                    val name = user.getName()
                    Toast.makeText(
                        context,
                        "$name ${context.resources.getString(R.string.individual_call_target_busy)}",
                        Toast.LENGTH_SHORT
                    ).show()
                }) {
                    SilentCrashHandler(it)
                }
        )


        // The session provider starts only after all the subscriptions above are registered.
        sessionProvider.start()
    }

    /**
     * A null info passes a null state to the controller.
     */
    override fun onStateChanged(info: ConnectionInfo?) {
        call.setConnectionState(info?.getState())
    }

    /**
     * The observer is removed first, so no further connection changes reach the controller while
     * it is torn down. Then this holder's disposables, the controller, the manager and the session
     * provider are released, in that order.
     */
    override fun onCleared() {
        AutoTagLogger.debug {
            "disable"
        }
        AppComponentHolder.unregisterObserver(this)
        clear()
        call.clear2()
        call.dispose()
        getPtvManager().dispose()
        sessionProvider.clear()
    }

    /**
     * There is no standalone menu entry; the feature appears only through createService and
     * getNavEntries.
     */
    override fun getNavEntry(): FeatureMenuItem? = null

    /**
     * Returns null unless the source is of type PTV_CALL. The entry built is hidden (visible
     * false) at order 1035, and its action is a CallUsersHandler whose perform casts its values
     * back to this source and this feature.
     */
    override fun createService(usersSource: ServiceContext): FeatureMenuItem? {

        if (usersSource.getStatus() != CallType.PTV_CALL) return null

        return NavEntryBuilder(context, FeatureContract::class.java).apply {
            this.titleRes = R.string.action_user_video_group_call
            this.iconRes = R.drawable.ic_video_push_inactive
            this.order = 1035
            this.visible = false
            this.action =
                CallUsersHandler(usersSource, this@FeatureContract)
        }.build()
    }

    /**
     * Only UserEntry objects get a view factory. It shows a mini PTV icon at order 1035, made
     * VISIBLE only when the bound entry has a valid location and is online, and GONE otherwise.
     * Any other type yields null rather than an empty list.
     */
    override fun <T> createItems(o: T): List<FeatureViewFactory<T>>? {
        return when (o) {
            is UserEntry -> listOf(object : FeatureViewFactory<T> {
                override fun bindView(item: T, view: View) {
                    view.visibility = if ((item as UserEntry).validLocation && item.online) {
                        View.VISIBLE } else {
                        View.GONE
                    }
                }

                override fun createView(ctx: Context): View {
                    return ImageView(ctx).apply {
                        setImageResource(R.drawable.ic_mini_ptv)
                    }
                }

                override fun getOrder(): Int = 1035
            })

            else -> null
        }

    }

    override fun canNavigate(context: Context): Boolean = true

    override fun getEvents(): Collection<Event>? = null

    /**
     * Messages for this feature go through the manager's call data repository.
     */
    override fun getHost(): MessageChannel = getPtvManager().callDataRepository

    /**
     * The Completable is turned into an Observable and its errors are handled on the main thread.
     * IllegalStateException maps to the lost-connection toast and UnsupportedOperationException to
     * the unsupported toast. Any other error shows no toast.
     */
    fun startCall(targets: List<UserEntry>, videoCall: Boolean) {
        setDisposer(
            call
                .startOutgoingCall(targets, true)
                .toObservable<Any>()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer()) {
                    val toastRes = when (it) {
                        is IllegalStateException -> R.string.t_unable_start_call_lost_connection
                        is UnsupportedOperationException -> R.string.t_unable_start_call_unsupported
                        else -> null
                    }
                    toastRes?.let { res -> context.showToastRes(res, Toast.LENGTH_LONG) }
                }
        )
    }

    fun getPresenter3(): PhoneControl? {
        return presenterProvider
    }

    /**
     * A null item or an unknown type gives null. A UserEntry gives one visible entry at order
     * 1035, but only when it is online with a valid location; it launches through
     * LaunchMeetingResult1 with this feature, the user and 0. A ServiceContext of type PTV_CALL
     * gives the group selection entry at order 1034.
     */
    override fun getNavEntries(item: Any?): List<FeatureMenuItem>? {
        return when {
            item != null -> {
                when (item) {
                    is UserEntry -> {
                        val finalItem = item.takeIf { it.validLocation && it.online }
                        if (finalItem != null) {
                            return listOf(
                                NavEntryBuilder(context, FeatureContract::class.java).apply {
                                    this.titleRes = R.string.action_user_video_push_title
                                    this.iconRes = R.drawable.ic_video_push_inactive
                                    this.order = 1035
                                    this.visible = true
                                    this.action = LaunchMeetingResult1(this@FeatureContract, finalItem, 0)
                                }.build()
                            )

                        } else return null
                    }

                    is ServiceContext -> {

                        if (item.getStatus() != CallType.PTV_CALL) return null

                        return listOf(
                            ActionNavEntries.create(
                                R.string.call_group_selection_action_title,
                                R.drawable.ic_group_selection,
                                1034,
                                false,
                                FeatureContract::class.java,
                                PtvGroupSelection
                            )
                        )
                    }

                    else -> return null
                }
            }

            else -> return null
        }
    }

    /**
     * The activity receives the session name under SESSION_NAME and the new flag under
     * in_out_call, plus the flags added by addGlobalFlags.
     */
    fun launchVideo(sessionName: String, new: Boolean) {
        AutoTagLogger.debug {
            "launchVideo sessionName=${sessionName}"
        }
        context.startActivity(
            Intent(context, TTPtvActivity::class.java).apply {
                putExtra("SESSION_NAME", sessionName)
                putExtra("in_out_call", new)
                addGlobalFlags()
            })
    }

    /**
     * The JVM name is changed because the getter of callState below also compiles to getCallState,
     * and the two would clash.
     */
    @JvmName("callController")
    fun getCallState(): CallControllerBase {
        return call
    }

    /** The call ([getCallState]), as the feature's screens read it. */
    override val callState: CallControllerBase
        get() = call

    /**
     * The JVM name is changed because the getter of the overridden id property compiles to getId.
     */
    @JvmName("featureId")
    fun getId(): FeatureId {
        return id
    }

    /**
     * Runs during construction from the call initializer, so it may depend only on ptvManager and
     * not on context.
     */
    fun createCall(): CallControllerBase {
        return getPtvManager().call
    }

    fun getPtvManager(): EllaVelManager {
        return ptvManager
    }

    /** The phone audio control ([getPresenter3]), as the call-tone action reads it. */
    val phoneControl: PhoneControl?
        get() = presenterProvider

    /** Opens the push-to-video screen of [sessionName] ([launchVideo]), as the call screen's presenter names it. */
    fun joinSession(sessionName: String, new: Boolean) = launchVideo(sessionName, new)

}
