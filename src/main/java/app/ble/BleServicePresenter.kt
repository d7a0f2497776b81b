/*
 * Connects app-side PTT, channel, emergency and connection streams to the wearable PTT bridge
 * `pttControl`, and routes its press, channel and emergency events back to `controller`. `setup`
 * subscribes every stream into one `CompositeDisposable`, registers the session listener, applies
 * the user settings and starts `pttControl`. `clear` undoes this. Call `setup` before `clear`.
 */
package app.ble

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.user.UserSource
import app.diagnostics.DeviceFeatures
import app.diagnostics.PttFeatures
import app.di.AppComponentHolder
import app.diff2.DefaultSchedulers
import app.diff2.SchedulerProvider
import app.emergency4.EmergencyFeatureUseCase
import app.emergency4.EmergencyStateUseCase
import app.domain.ObservableUseCase
import app.emergency4.FrameData as SwitchState
import app.wear.WearPttEvents
import connection.ConnectionApi
import connection.ConnectionInfo
import connection.getReasonName
import io.reactivex.rxkotlin.plusAssign
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.LazyThreadSafetyMode
import io.reactivex.disposables.CompositeDisposable

class BleServicePresenter(
		val channels: PttFeatures,
		val controller: DeviceFeatures,
		val pttControl: WearPttEvents,
		val config: UserSource) : Lifecycle2, KoinComponent {

	/**
	 * Used for `subscribeOn`/`observeOn` of the feature and wear streams. The emergency streams
	 * use `mainSchedulers` instead.
	 */
	private val schedulers: SchedulerProvider = DefaultSchedulers()
	private val disposables = CompositeDisposable()
	/**
	 * Holds this presenter so that session state changes can be pushed through `pttControl`. It is
	 * registered in `setup` and unregistered in `clear`.
	 */
	private val pttListener = MiveNixListener(this)
	private val mainSchedulers = DefaultSchedulers()

	/**
	 * Koin resolves these lazily on first access, which happens in `setup`. SYNCHRONIZED mode
	 * makes concurrent first access create a single instance.
	 */
	private val incomingEmergency: EmergencyFeatureUseCase by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
	private val outgoingEmergency: EmergencyStateUseCase by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

	override fun setup() {
		AutoTagLogger.debug { "setup" }
		AppComponentHolder.register(pttListener)

		// Each emission is a pair whose two parts are forwarded to `setUser` in order.
		disposables += channels.observeVersion()
				.subscribeOn(schedulers.io2())
				.observeOn(schedulers.mainThread())
				.subscribe(
						{ AutoTagLogger.debug { "setup channel=$it" }; pttControl.setUser(it.first, it.second) },
						::SilentCrashHandler
				)

		// The status enum reaches `pttControl` only as its ordinal.
		disposables += channels.observeStatuses()
				.subscribeOn(schedulers.io2())
				.observeOn(schedulers.mainThread())
				.subscribe(
						{ pttControl.setUserStatus(it.first, it.second.ordinal) },
						::SilentCrashHandler
				)


		disposables += controller.observeChannelList()
				.subscribeOn(schedulers.io2())
				.observeOn(schedulers.mainThread())
				.subscribe(
						{ pttControl.setChannels(it) },
						::SilentCrashHandler
				)

		disposables += pttControl.observePttPressed()
				.subscribeOn(schedulers.io2())
				.observeOn(schedulers.mainThread())
				.subscribe(
						{ AutoTagLogger.debug { "subscribeOnMiveNix pressed=$it" }
							// A true value presses PTT and a false value releases it. Both run on
							// the main thread.
							if (it) controller.pressPtt() else controller.releasePtt() },
						::SilentCrashHandler
				)

		// Observed on the io scheduler rather than the main thread, so `onChannelEvent` runs off
		// the main thread.
		disposables += pttControl.observeChannelEvents()
				.subscribeOn(schedulers.io2())
				.observeOn(schedulers.io2())
				.subscribe(
						{ AutoTagLogger.debug { "subscribeOnChannelEvent event=$it" }
							controller.onChannelEvent(it) },
						::SilentCrashHandler
				)

		disposables += pttControl.observeOutgoingEmergencyEvents()
				.subscribeOn(schedulers.io2())
				.observeOn(schedulers.mainThread())
				.subscribe(
						{ AutoTagLogger.debug { "subscribeOnOutgoingEmergencyCallEvent started=$it" }
							if (it) controller.startEmergencyCall(false) else controller.stopEmergencyCall() },
						::SilentCrashHandler
				)

		// There is no `subscribeOn` here. `distinctUntilChanged` drops repeated states. An error
		// is logged and then handed to the crash handler, and it ends this subscription.
		disposables += outgoingEmergency.execute(ObservableUseCase.NoParams())
				.distinctUntilChanged()
				.observeOn(mainSchedulers.mainThread())
				.subscribe(
						{ AutoTagLogger.debug { "subscribeOnOutgoingEmergencyCallState state=$it" }
							pttControl.setEmergencyState(it.ordinal) },
						{ AutoTagLogger.error { "subscribeOnOutgoingEmergencyCallState failed: ${it.message}" }; SilentCrashHandler(it) }
				)

		disposables += incomingEmergency.execute(ObservableUseCase.NoParams())
				.distinctUntilChanged()
				.observeOn(mainSchedulers.mainThread())
				.subscribe(
						{ pttControl.setChannelId(if (it) SwitchState.ON.ordinal else SwitchState.OFF.ordinal)
							AutoTagLogger.debug { "subscribeOnIncomingEmergencyCallState started=$it" } },
						{ AutoTagLogger.error { "subscribeOnIncomingEmergencyCallState failed: ${it.message}" }; SilentCrashHandler(it) }
				)

		AutoTagLogger.debug { "subscribeOnConnectionState" }
		// `component!!` throws if no component is registered. `skip(1)` ignores the first emitted
		// state. With no `observeOn`, `setConnected` runs on the emitting thread. Only
		// `Synchronised` counts as connected.
		disposables += AppComponentHolder.component!!.getComponent(ConnectionApi::class.java).getConnectionStateObservable()
				.skip(1)
				.distinctUntilChanged()
				.subscribe(
						{ AutoTagLogger.debug { "subscribeOnConnectionState s=${it.state} r=${it.reasonCode.getReasonName()}" }
							pttControl.setConnected(it.state == ConnectionInfo.ConnectionState.Synchronised)},
						::SilentCrashHandler)
		// Settings are applied before `start`, so `pttControl` starts with the current
		// configuration.
		pttControl.applyConfig(config.getConfig().settings.value)
		pttControl.start()

	}

	override fun clear() {
		AutoTagLogger.debug { "clear" }
		// `clear` disposes the subscriptions but keeps the container usable, so `setup` can run
		// again.
		disposables.clear()
		AppComponentHolder.unregister(pttListener)
		// The listener is unregistered first, so session updates stop before `pttControl` is
		// cleared.
		pttControl.clear()
	}
}
