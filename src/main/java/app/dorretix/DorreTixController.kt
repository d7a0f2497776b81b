/*
 * Wires a video push call feature into navigation and the call flow. onInit stores the context and
 * subscribes to call state, call listener streams and a busy-target use case; these show toasts,
 * adjust the phone control and connect the call service to a session named by the current user's
 * id. Each subscription goes to setDisposer, and onCleared unregisters the observer and tears down
 * the call session, the call service and the subscription bag. Because context is lateinit, onInit
 * must run before any method that reads it. Menu entries and list icons appear only for online
 * users with the feature enabled, or for service contexts whose status is PTVM_CALL.
 */
package app.dorretix

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.RequiresApi
import app.analytics.AutoTagLogger
import app.audio2.PhoneControl
import app.call2.CallControllerBase
import app.call2.CallSubscriptions
import app.callflow.EllaVelStateMachineImpl2
import app.callflow.MiveNixController
import connection.ConnectionApi
import connection.ConnectionInfo
import connection.ConnectionListener
import app.context.CallType
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.context.ServiceContext
import app.context.ServiceFactory
import app.di.AppComponentHolder
import app.diff2.DisposableHolder
import app.domain.ObservableUseCase
import app.model2.UserEntry
import app.presets.ui.SingleItemUseCase
import app.provider.UserManager
import app.remote.TaskDispatcher
import app.settings2.EncryptedPrefBinder
import app.settings2.FlexPreferenceActions
import app.ui.support.showToast
import app.ui.support.showToastRes
import call.session.CallSessionApi
import call.session.CallSession
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity
import com.norvivex.flex.novatek.R
import calrovel.VideoPushAction
import app.util.IntentUtils
import app.model2.isAcptvEnabled
import app.context.SimpleNavEntry
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

@RequiresApi
class DorreTixController : DisposableHolder(), NavScreen, ConnectionListener, KoinComponent, DorreTixHost, ServiceFactory {
	override val id = FeatureId.DorreTix

	private val disposableBag: CallSubscriptions by inject(named("DorreTixBase"))

	private val callService: MiveNixController by inject()

	/** The call flow behind this feature; its presenter is what the PtvM screen binds to. */
	val callComponent: MiveNixController
		get() = callService

	/**
	 * Assigned during construction, so reading callService here forces its Koin lookup at that
	 * moment; this property must stay declared after callService, or that delegate would still be
	 * null when the initializer runs.
	 */
	override val callSession: CallControllerBase = initCallSession()

	private val callManager: SingleItemUseCase by inject(named("DorreTixBase"))

	private val callStateStore: CallSessionApi by lazy(CallStateStoreProvider)

	/**
	 * First accessed in onInit, which is also where init() is called on it.
	 */
	val busyNotifier: PhoneControl by lazy(BusyNotifierProvider)

	private val settings: UserManager by lazy(SettingsProvider)

	lateinit var context: Context

	override fun onInit(ctx: Context) {
		AutoTagLogger.debug { "enable ctx=$ctx" }
		// Stored before any subscription below, since their toasts read context.
		context = ctx
		busyNotifier.init()
		AppComponentHolder.registerObserver(this)
		// Registering alone does not deliver the current state: a call may only start once the
		// call controller knows the link is synchronised.
		onStateChanged(AppComponentHolder.getModule(ConnectionApi::class.java)?.connectionState)
		// Subscribed on the io scheduler. Disposing this subscription runs disable, which stops
		// the event sound.
		callStateStore
			.currentStateObservable
			.subscribeOn(Schedulers.io())
			.doOnDispose(::disable)
			.subscribe { state ->
				AutoTagLogger.debug { "enable state=${state.javaClass.simpleName}" }
				// Only the active, emergency and finished states touch the phone control;
				// incoming, outgoing and any other state are ignored.
				when (state) {
					is EllaVelStateMachineImpl2.ActiveCallState -> busyNotifier.setDelay(14)
					is EllaVelStateMachineImpl2.IncomingCallState -> {
					}
					is EllaVelStateMachineImpl2.OutgoingCallState -> {
					}
					is EllaVelStateMachineImpl2.EmergencyCallState -> {
						busyNotifier.applyProfile(14, true, true)
					}
					is CallSession.FinishedState -> busyNotifier.setDelay(14)
					else -> {
					}
				}
			}
			.also { setDisposer(it) }
		callSession.getListener()
			.getStatusMessages()
			.subscribe {
				AutoTagLogger.debug(OutgoingAcceptedLog)
				// A status message connects the call service as the outgoing side (true), keyed by
				// the current user's id; this stream has no observeOn, so it runs on the emitting
				// thread.
				callService.disposables.connectToSession(settings.currentUser.id.toString(), true)
			}
			.also { setDisposer(it) }
		callSession.getListener()
			.observeNoAnswerCalls()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				AutoTagLogger.debug(OutgoingNoAnswerLog)
				context.showToastRes(R.string.individual_call_request_timeout, Toast.LENGTH_LONG)
			}
			.also { setDisposer(it) }
		callSession.getListener()
			.getCurrentCallId()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				AutoTagLogger.debug(IncomingAcceptedLog)
				// An emitted call id connects the same session as the incoming side (false).
				callService.disposables.connectToSession(settings.currentUser.id.toString(), false)
			}
			.also { setDisposer(it) }
		// Every user the use case emits is shown in a long toast built from the formatted
		// busy-target string; errors go to IncomingErrorHandler.
		callManager
			.execute(ObservableUseCase.NoParams())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ user ->
					AutoTagLogger.debug(BusyNotifyLog)
					val string = context.getString(
						R.string.individual_call_target_busy_formatted,
						user.name
					)
					context.showToast(string, Toast.LENGTH_LONG)
				},
				IncomingErrorHandler
			)
			.also { setDisposer(it) }
		callSession.getListener()
			.observeRejectedIncomingCalls()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ user ->
					AutoTagLogger.debug(IncomingRejectedLog)
					// Rejected incoming calls show a short toast made of the user's name followed
					// by the busy-target text.
					Toast.makeText(
						context,
						"${user.name} ${context.resources.getString(
							R.string.individual_call_target_busy
						)}",
						Toast.LENGTH_SHORT
					)
						.show()
				},
				BusyCallErrorHandler
			)
			.also { setDisposer(it) }
		// Started after all listeners are attached; onCleared clears this bag.
		disposableBag.subscribeAll()
	}

	override fun getNavEntry(): FeatureMenuItem? = null

	/**
	 * Example: an online UserEntry with isAcptvEnabled gives one entry with order 1036. An offline
	 * one gives null, because the second branch needs a non-UserEntry. A ServiceContext whose
	 * status is PTVM_CALL gives the group-selection entry with order 1035. Anything else gives
	 * null.
	 */
	override fun getNavEntries(o1: Any?): List<FeatureMenuItem>? {
		val simpleUserEntry = o1 as? UserEntry
		// userEntry is non-null only when the user has the feature enabled and is online.
		val userEntry = if (simpleUserEntry == null || !(simpleUserEntry.isAcptvEnabled && simpleUserEntry.online)) {
			null
		} else {
			simpleUserEntry
		}

		return when {
			userEntry != null -> listOf(
				NavEntryBuilder(
					context,
					DorreTixController::class.java
				)
					.apply {
						titleRes = R.string.action_user_video_push_ptvm_title
						iconRes = R.drawable.ic_video_push_ptvm_inactive
						order = 1036
						visible = true
						action = VideoPushAction(this@DorreTixController, userEntry, 1)
					}
					.build()
			)
			// true only when o1 is a ServiceContext
			o1 !is UserEntry && o1 == (o1 as? ServiceContext ?: false) -> {
				val serviceContext = o1 as ServiceContext
				if (serviceContext.getStatus() == CallType.PTVM_CALL) {
					listOf(
						SimpleNavEntry(
							R.string.call_group_selection_action_title,
							R.drawable.ic_group_selection,
							1035,
							null,
							FlexPreferenceActions.tripleCombiner,
							false,
							DorreTixController::class.java
						)
					)
				} else {
					null
				}
			}
			else -> null
		}
	}

	override fun getEvents(): Collection<Event>? = null

	@Suppress("UNCHECKED_CAST")
	override fun <T> createItems(o1: T): List<FeatureViewFactory<T>>? {
		if (o1 !is UserEntry) {
			return null
		}
		return listOf(
			object : FeatureViewFactory<UserEntry> {
				override fun getOrder(): Int = 1036

				override fun bindView(user: UserEntry, view: View) {
					// Uses the same enabled-and-online rule as getNavEntries, so the icon and the
					// menu entry agree.
					if (user.isAcptvEnabled && user.online) {
						view.visibility = View.VISIBLE
					} else {
						view.visibility = View.GONE
					}
				}

				override fun createView(ctx: Context): View {
					return ImageView(ctx).apply {
						setImageResource(R.drawable.ic_mini_ptvm)
					}
				}
			}
		) as List<FeatureViewFactory<T>>
	}

	/**
	 * A null info, for example when the connection module is missing during onInit, passes a null
	 * state on to the call session.
	 */
	override fun onStateChanged(info: ConnectionInfo?) {
		callSession.setConnectionState(info?.state)
	}

	override fun getHost() = callService.callRepository

	fun launchVideo(sessionName: String, inOutCall: Boolean) {
		AutoTagLogger.debug { "launchVideo sessionName=$sessionName" }
		// Needs onInit to have set context. IntentUtils.prepareCallIntent runs on the intent after
		// both extras are added.
		context.startActivity(Intent(context, TTPtvMActivity::class.java)
			.putExtra("SESSION_NAME", sessionName)
			.putExtra("in_out_call", inOutCall)
			.apply { IntentUtils.prepareCallIntent(this) })
	}

	override fun canNavigate(context: Context) = true

	/**
	 * Unregisters first so that no further connection update reaches the call session while it is
	 * cleared and disposed.
	 */
	override fun onCleared() {
		AutoTagLogger.debug { "disable" }
		AppComponentHolder.unregisterObserver(this)
		clear()
		callSession.clear2()
		callSession.dispose()
		callService.dispose()
		disposableBag.clear()
	}

	/**
	 * Only PTVM_CALL contexts get an entry, and that entry is built with visible set to false.
	 */
	override fun createService(ctx: ServiceContext): FeatureMenuItem? {
		if (ctx.getStatus() != CallType.PTVM_CALL) {
			return null
		}
		return NavEntryBuilder(context, DorreTixController::class.java).apply {
			titleRes = R.string.action_user_video_group_ptvm_select
			iconRes = R.drawable.ic_video_push_ptvm_inactive
			order = 1036
			visible = false
			action = TaskDispatcher(ctx, this@DorreTixController, 1)
		}.build()
	}

	/**
	 * Called from the callSession initializer, so it runs during construction.
	 */
	fun initCallSession(): CallControllerBase {
		return callService.stateMachine
	}

	/**
	 * Runs when the call-state subscription from onInit is disposed.
	 */
	private fun disable() {
		busyNotifier.stopEventSound(14)
	}

	fun startCall(
		list: List<UserEntry>,
		outgoing: Boolean
	) {
		// Lost-connection and unsupported failures each show their own long toast; any other error
		// is dropped without a message.
		callSession
			.startOutgoingCall(list, true)
			.toObservable<Any>()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(EncryptedPrefBinder.variantTwo) { throwable ->
				val resId = when (throwable) {
					is IllegalStateException -> R.string.t_unable_start_call_lost_connection
					is UnsupportedOperationException -> R.string.t_unable_start_call_unsupported
					else -> null
				}
				if (resId != null) {
					context.showToastRes(resId, Toast.LENGTH_LONG)
				}
			}
			.also { setDisposer(it) }
	}
}
