/*
 * Connects the call feature to the app. onInit stores the context, builds a presenter around the
 * injected call controller, registers for connection updates and subscribes to the error,
 * emergency, busy and no-answer streams, whose callbacks log, ring or show toasts. Menu entries
 * from createService and getActions start outgoing calls through makeCall, which turns failure
 * types into toast messages. The context field is shared with the toast handlers and is null
 * before onInit and after onCleared. onCleared unregisters, pauses both registries and disposes
 * the subscription, call, manager and presenter.
 */
package calrovel

import android.content.Context
import android.widget.Toast
import base.BaseFeature
import app.diff2.SchedulerProvider
import app.call2.CallControllerBase
import app.settings2.CallGroupPrefActions
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import app.context.CallType
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureHelper2
import app.context.FeatureViewFactory
import app.context.ServiceContext
import app.context.NavScreen
import app.context.ServiceFactory
import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelManager
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.di.MessageChannel
import connection.ConnectionApi
import connection.ConnectionInfo
import connection.ConnectionListener
import app.domain.ObservableUseCase
import app.emergency3.EmergencyFeature
import app.context.NavAction
import app.context.SimpleNavEntry
import app.analytics.AutoTagLogger
import app.model2.UserEntry
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier
import app.emergency4.EmergencyUseCase
import app.calls.CalroVelController
import app.calls.CallEventsSubscriber
import app.ui.support.showToastRes
import app.presets.ui.PresetSyncUseCase
import app.presets.ui.SingleItemUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CalroVelFeature : BaseFeature(), NavScreen, ServiceFactory, ConnectionListener, KoinComponent {

    init {
        AutoTagLogger.debug { "init" }
    }

    override val id = FeatureId.CalroVel

    val schedulers: SchedulerProvider by inject()
    /**
     * Must stay declared above call, because property initializers run in declaration order and
     * fetchCall reads this delegate.
     */
    val callManager: CalroVelManager by inject()

    /**
     * Assigned in onInit and set back to null in onCleared. BusyCallToast and NoAnswerToast read
     * it through this feature to build their messages.
     */
    var context: Context? = null

    /**
     * Evaluated during construction through fetchCall, so the lazy Koin lookup of callManager
     * happens here rather than on first use. The manager's definition must therefore be resolvable
     * when this class is created.
     */
    val call: CallControllerBase = fetchCall()

    /**
     * Both registries get callbacks in onInit and are paused in onCleared.
     */
    val selfRegistry = FeatureHelper2(CalroVelFeature::class.java)
    val emergencyRegistry = FeatureHelper2(EmergencyFeature::class.java)

    val pendingCalls: EmergencyUseCase by inject()
    /**
     * The string qualifier selects the Koin definition registered under that name. That binding
     * must exist when notifyAboutBusyCall first reads this property.
     */
    val busyCalls: SingleItemUseCase by inject(StringQualifier("CalroVelBase"))
    val noAnswerCalls: PresetSyncUseCase by inject()

    /**
     * Created in onInit. onCleared checks isInitialized, so clearing without a prior init does not
     * throw on this field.
     */
    lateinit var presenter: CalroVelController

    override fun onInit(ctx: Context) {
        AutoTagLogger.debug { "enable" }
        this.context = ctx
        // The presenter must exist before CallEventsSubscriber is given it on the next line.
        presenter = CalroVelController(call)
        CallEventsSubscriber(presenter).invoke(this)
        AppComponentHolder.registerObserver(this)
        // Registering alone does not deliver the current state: a call may only start once the
        // call controller knows the link is synchronised.
        onStateChanged(AppComponentHolder.getModule(ConnectionApi::class.java)?.connectionState)
        selfRegistry.useFeature { }
        emergencyRegistry.useFeature(this::onEmergencyFeatureEnabled)

        notifyAboutBusyCall()
        notifyAboutNoAnswerCall()

        // Errors from the call's listener are subscribed on the IO scheduler and delivered on the
        // main thread. Items are only logged, and a terminal error goes to CallErrorHandler.
        this.disposer = call.getListener().getErrors()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { AutoTagLogger.debug(NotifyActiveGsmLog) }
                .subscribe({ }, CallErrorHandler::invoke)
    }

    override fun onCleared() {
        AutoTagLogger.debug { "disable" }
        // Connection updates are unregistered here, before callManager is disposed further down.
        AppComponentHolder.unregisterObserver(this)
        this.context = null
        call.clear2()
        selfRegistry.pause()
        emergencyRegistry.pause()

        disposer.dispose()
        call.dispose()
        callManager.dispose()
        if (::presenter.isInitialized) presenter.dispose()
    }

    override fun getNavEntry(): FeatureMenuItem? = null

    override fun canNavigate(context: Context): Boolean = true

    /**
     * Returns one call entry only when the source's status is FDX_CALL, and null for any other
     * status. Activating the entry starts a non-direct call.
     */
    override fun createService(source: ServiceContext): FeatureMenuItem? = if (source.getStatus() != CallType.FDX_CALL) null else SimpleNavEntry(
            R.string.action_user_fdx_group_call,
            R.drawable.selector_action_call,
            1036,
            null,
            NavAction {
                AutoTagLogger.debug(MakeCallLog)
                // Runs only when the entry is activated, so it reads the source's items at that
                // moment, not when the entry was built.
                makeCall(source.getItems(), false)
            },
            false,
            CalroVelFeature::class.java
    )

    /**
     * A null source yields null. Every other source is handed to getActions.
     */
    override fun getNavEntries(source: Any?): List<FeatureMenuItem>? = if (source == null) null else getActions(source)

    /**
     * For a ServiceContext whose status is FDX_CALL, returns three entries: a regular call, a
     * direct call and the call-group selection. Any other status yields null.
     */
    private fun getActions(source: Any): List<FeatureMenuItem>? {
        AutoTagLogger.debug { "getActions" }
        // only user sources get call actions
        return if (source != (source as? ServiceContext ?: false)) null else {
            AutoTagLogger.debug { "getActions UserList mode=${(source as ServiceContext).getStatus()}" }
            if ((source as ServiceContext).getStatus() != CallType.FDX_CALL) null
            else listOf(
                    SimpleNavEntry(
                            R.string.action_user_fdx_group_call,
                            R.drawable.selector_action_call,
                            1036,
                            null,
                            NavAction {
                                AutoTagLogger.debug(MakeCallFallbackLog)
                                makeCall(source.getItems(), false)
                            },
                            false,
                            CalroVelFeature::class.java
                    ),
                    SimpleNavEntry(
                            R.string.action_user_fdx_group_direct_call,
                            R.drawable.selector_action_direct_call,
                            1036,
                            null,
                            NavAction {
                                // Same as the first entry except that isDirect is true.
                                AutoTagLogger.debug(MakeDirectCallLog)
                                makeCall(source.getItems(), true)
                            },
                            false,
                            CalroVelFeature::class.java
                    ),
                    SimpleNavEntry(R.string.call_group_selection_action_title, R.drawable.ic_group_selection, 1035, null, CallGroupPrefActions.clearHandler, false, CalroVelFeature::class.java)
            )
        }
    }

    override fun <T> createItems(host: T): List<FeatureViewFactory<T>>? {
        return null
    }

    /**
     * Only the state inside the connection info reaches the manager, and a null info becomes a
     * null state. onInit also calls this once with the current connection state.
     */
    override fun onStateChanged(info: ConnectionInfo?) {
        callManager.setConnectionState(info?.state)
    }

    override fun getHost(): MessageChannel = callManager.callDataRepository

    private fun onEmergencyFeatureEnabled(feature: EmergencyFeature) {
        // Each emitted emergency flag goes to EmergencyHandler, which rings the call when the flag
        // is true.
        this.disposer = feature.emergencyActive.subscribe(EmergencyHandler(this)::invoke, CallErrorHandler::invoke)
    }

    fun fetchCall(): CallControllerBase = callManager.call

    private fun notifyAboutBusyCall() {
        // Each item from the busy-call use case becomes a toast naming the busy user. Errors go to
        // CallStateErrorHandler.
        this.disposer = busyCalls.execute(ObservableUseCase.NoParams())
                .subscribe(BusyCallToast(this)::invoke, CallStateErrorHandler::invoke)
    }

    private fun notifyAboutNoAnswerCall() {
        // Each item from the no-answer use case becomes a request-timeout toast. Errors go to
        // NoAnswerErrorHandler.
        this.disposer = noAnswerCalls.execute(ObservableUseCase.NoParams())
                .subscribe(NoAnswerToast(this)::invoke, NoAnswerErrorHandler::invoke)
    }

    override fun getEvents(): Collection<Event>? = null

    /**
     * Starts an outgoing call on the provider's io2 scheduler and handles the outcome on its
     * main-thread scheduler. Success does nothing. A failure is matched by exception type:
     * IllegalArgumentException shows the users-not-selected message, IllegalStateException the
     * lost-connection message, UnsupportedOperationException the unsupported message, and any
     * other error shows nothing.
     */
    fun makeCall(users: List<UserEntry>, isDirect: Boolean) {
        disposer = call.startOutgoingCall(users, isDirect).toObservable<Unit>()
                .doOnNext { AutoTagLogger.debug(MakeCallThreadLog) }
                .subscribeOn(schedulers.io2())
                .observeOn(schedulers.mainThread())
                .subscribe({ }, { error ->
                    val messageRes = when (error) {
                        is IllegalArgumentException -> R.string.fdx_call_users_not_selected
                        is IllegalStateException -> R.string.t_unable_start_call_lost_connection
                        is UnsupportedOperationException -> R.string.t_unable_start_call_unsupported
                        else -> null
                    }
                    // context is null after onCleared, and then no toast appears.
                    if (messageRes != null) {
                        context?.showToastRes(messageRes, Toast.LENGTH_SHORT)
                    }
                })
    }

    /**
     * Message suppliers passed to AutoTagLogger.debug.
     */
    private object NotifyActiveGsmLog : () -> String {
        override fun invoke(): String = "notifyAboutActiveGsmCall"
    }

    internal object MakeCallLog : () -> String {
        override fun invoke(): String = "make fdx call"
    }

    internal object MakeDirectCallLog : () -> String {
        override fun invoke(): String = "make direct fdx call"
    }

    /**
     * Same text as MakeCallLog. getActions uses it for its regular call entry.
     */
    internal object MakeCallFallbackLog : () -> String {
        override fun invoke(): String = "make fdx call"
    }

    /**
     * Reads the current thread's name on every invocation, so the log names the thread running the
     * doOnNext step.
     */
    object MakeCallThreadLog : () -> String {
        override fun invoke(): String = "makeCall thread=${Thread.currentThread().name}"
    }
}
