/*
 * Drives a server connection through disconnected, connecting, connected, synchronised, rejected
 * and reconnecting states. Each state is a TimedStateMachine: its onSet runs on entry and its
 * event handlers react to the CallCommand classes fired into the machine. connect builds a
 * ServerConnection and a Session into shared fields, sendLogin starts the handshake and option
 * subscriptions, and clean tears them down again. The live config holds the newest parameters
 * while each connect works on a copy, and a mismatch after connecting sends the machine to
 * reconnect with the newer values. Failed reconnects wait a randomised, doubling delay capped by
 * the configured maximum, and state changes report a status code and an error code to
 * connectionHost.
 */
package app.connection2

import android.content.Context
import android.os.Build
import app.analytics.Logger2
import app.config.flags.ConfigStore
import app.di.ConnectionOptions
import app.di.EventSink
import app.di.ServiceHost
import app.di.Session
import app.di.SessionFactory
import app.di.ServerConnection
import com.norvivex.flex.SettingsStore
import app.state.timed.CallCommand
import app.state.timed.BaseStateMachine
import app.state.timed.TimedStateMachine
import app.util.PhraseUtils
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.NorvivexProto
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.net.ConnectException
import java.net.UnknownHostException
import java.security.GeneralSecurityException
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLHandshakeException
import kotlin.math.abs
import kotlin.math.min
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.google.android.datatransport.runtime.scheduling.jobscheduling.TimeProvider

/** Connection state machine: connects, keeps the connection and reconnects with a growing delay */
class ReconnectLoop(
	val connectionHost: EventSink,
	val settings: SettingsStore,
	private val resourceSettings: AppSettings2,
	private val serviceManagers: ServiceHost,
	private val protocolFactory: SessionFactory,
) : BaseStateMachine(Schedulers.io(), Schedulers.io(), Schedulers.computation()) {
	val logTag = "ReconnectLoop"
	
	/** starts connecting with [config] */
	class StartEvent(val context: Context, val config: ConnectionConfig) : CallCommand
	/** new connection params, stored for the next connect */
	class ConfigChangeEvent(val config: ConnectionConfig) : CallCommand
	/** media connection changed */
	class MediaChangedEvent() : CallCommand
	/** the server rejected the connection */
	class RejectEvent(val rejectType: NorvivexProto.Reject.RejectType) : CallCommand
	/** inform from Connection, connection synchronised */
	class SynchroniseEvent() : CallCommand
	/** asks the connection to check itself */
	class CheckEvent() : CallCommand
	/** command: disconnect */
	class DisconnectEvent : CallCommand
	/** command: reconnect */
	class ReconnectEvent : CallCommand
	/** inform from Connection, exception in connection */
	class ExceptionEvent(val exception: Exception?) : CallCommand

	/**
	 * Turns session callbacks into machine events: onOpen fires MediaChangedEvent, onClose fires
	 * SynchroniseEvent and onReject passes the reject type on. connect creates a new instance for
	 * every session.
	 */
	inner class ConnectionListenerImpl : ConnectionListener {
		override fun onOpen() = fire(MediaChangedEvent())

		override fun onClose() = fire(SynchroniseEvent())
		
		override fun onReject(type: NorvivexProto.Reject.RejectType) = fire(RejectEvent(type))
	}
	
	/**
	 * The Session, its ServerConnection and the thread started for it are set together in connect
	 * and cleared together in clean; clean acts only when connection is non-null.
	 */
	var connection: Session? = null
	var norvivexConnection: ServerConnection? = null
	var connectionThread: Thread? = null
	var pendingJob: Disposable? = null
	var logoutSubscription: Disposable? = null

	/**
	 * Live parameters, updated in place by StartEvent and ConfigChangeEvent. States hold copies,
	 * so comparing a copy with this after connecting reveals a change made in the meantime.
	 */
	val config = ConnectionConfig()
	/**
	 * Replaced as a whole through copy; the current value is handed to each new ServerConnection
	 * and pushed to the live one by sendLogin through updateOptions.
	 */
	var timeouts = ConnectionOptions()
	/**
	 * Holds the periodic check and the sendLogin subscriptions; clean clears it, so they end
	 * together with the connection.
	 */
	val subscriptions = CompositeDisposable()
	/**
	 * Holds the one-second quick retries of ConnectingState; cancel clears it.
	 */
	val retrySubscriptions = CompositeDisposable()

	/**
	 * Set by the startup check below and on reaching SynchronisedState, and nothing here sets it
	 * back to false. It decides whether clean widens the timeouts, what Connecting passes as
	 * single, and whether a code 3 rejection reconnects.
	 */
	private var reconnectAllowed = false

	init {
		tag = logTag
		transitionTo(DisconnectedState())
		// Example: with an undefined screen, autologin and boot all set, a last activity 100000 ms
		// ago gives dt 100000, below 180000, so reconnecting is allowed from the start; 200000 ms
		// leaves it false.
		if (resourceSettings.isUndefinedScreen() && settings.isAutologin() && settings.isBoot()) {
			val dt = TimeProvider.now() - settings.lastActiveTime()
			if (dt < 180000) { // 3 min
				reconnectAllowed = true
				Logger2.debug(logTag, "undefinedScreen autoLogin autoStart reConnect=$reconnectAllowed deltaMs=$dt")
			}
		}
	}

	/**
	 * Resting state: entering it reports status 0 and cleans up any connection, and only a
	 * StartEvent leads out of it.
	 */
	inner class DisconnectedState : TimedStateMachine() {
		init {
			onSet {
				Logger2.info(logTag, "StateDisconnected onSet")
				connectionHost.emit(0, 0)
				clean()
			}

			event(StartEvent::class) {
				Logger2.info(logTag, "StateDisconnected EventStart")
				config.updateFrom(it.config)
				// The live config is updated first and a copy goes to Connecting, so a later
				// ConfigChangeEvent shows up as a difference; tries starts at 0.
				transitionTo(ConnectingState(it.context, config.copy(), 0))
			}

			event(ConfigChangeEvent::class) {
				Logger2.info(logTag, "StateDisconnected EventChangeConfig")
				config.updateFrom(it.config)
			}
		}
	}

	/**
	 * First connection attempt; tries counts the one-second quick retries already made while
	 * autologin is off.
	 */
	inner class ConnectingState(
		context: Context,
		conf: ConnectionConfig,
		tries: Int,
	) : TimedStateMachine() {
		init {
			onSet {
				Logger2.info(logTag, "StateConnecting onSet")
				connectionHost.emit(1, 0)
				try {
					connect(conf)
					// The config changed while connect ran, so the new connection is replaced
					// through Reconnecting with the newer parameters.
					if (conf != config)
						transitionTo(ReconnectingState(context, config))
					else transitionTo(ConnectedState(context, conf, reconnectAllowed))
				} catch (e: Exception) {
					val erCode = toErrorCode(e)
					Logger2.info(logTag, "StateConnecting connect failed: e=$e erCode=$erCode tries=$tries")
					// With autologin every failure goes to the doubling reconnect delay. Otherwise
					// attempts with tries 0, 1 and 2 retry quickly and tries 3 goes to Rejected. A
					// ConnectException whose message contains "timeout" in any case, or an unknown
					// host (code 3), goes to Rejected at once.
					if (settings.isAutologin()) {
						transitionTo(ReconnectingState(context, conf))
					} else if (tries < 3
						// not a connect timeout
						&& (e !is ConnectException || e.message == null || !e.message!!.contains("timeout", true))
						// unknown host
						&& erCode != 3
					) {
						// retry after a second
						retrySubscriptions.add(Observable.just(true)
							.delay(1000L, TimeUnit.MILLISECONDS)
							.subscribe({
								// Each retry is a new ConnectingState instance holding the same
								// copied conf, so its onSet connects from scratch.
								transitionTo(ConnectingState(context, conf, tries + 1))
							}, { it.printStackTrace() })
						)
					} else {
						// RejectedState acts on erCode: code 3 reconnects only when
						// reconnectAllowed, and codes it does not list, such as 1, start
						// Connecting again with tries 0.
						transitionTo(RejectedState(context, erCode))
					}
				}
			}

			event(ConfigChangeEvent::class) {
				Logger2.info(logTag, "StateConnecting EventChangeConfig")
				config.updateFrom(it.config)
			}

			event(RejectEvent::class) {
				Logger2.info(logTag, "StateConnecting EventOnReject")
				transitionTo(RejectedState(context, rejectCode(it.rejectType)))
			}

			event(CheckEvent::class) {
				Logger2.info(logTag, "StateConnecting EventCheck")
				norvivexConnection?.checkConnection()
			}
		}
	}

	inner class ConnectedState(
		context: Context,
		conf: ConnectionConfig,
		single: Boolean
	) : TimedStateMachine() {
		init {
			onSet {
				Logger2.info(logTag, "StateConnected onSet")
				// Status 2 also hands the current ServerConnection and Session to connectionHost.
				connectionHost.emit(2, 0, norvivexConnection, connection)
				try {
					// When starting the login fails, the reconnect keeps conf rather than the live
					// config.
					sendLogin(conf, context, single)
				} catch (e: Exception) {
					val erCode = toErrorCode(e)
					e.printStackTrace()
					Logger2.info(logTag, "StateConnected sendLogin failed: e=$e erCode=$erCode")
					transitionTo(ReconnectingState(context, conf))
				}
			}

			event(SynchroniseEvent::class) {
				Logger2.info(logTag, "StateConnected EventOnSynchronise")
				transitionTo(SynchronisedState(context))
			}

			event(RejectEvent::class) {
				Logger2.info(logTag, "StateConnected EventOnReject")
				transitionTo(RejectedState(context, rejectCode(it.rejectType)))
				// Services are stopped only for rejections after the connection opened; rejections
				// in Connecting and Reconnecting leave them running.
				serviceManagers.stopServices()
			}

			event(ExceptionEvent::class) {
				it.exception?.printStackTrace()
				Logger2.info(logTag, "StateConnected EventOnException: exception=${it.exception} config=$config")
				// Status 4 reports the error, and the reconnect uses a copy of the live config, so
				// pending changes apply.
				connectionHost.emit(4, toErrorCode(it.exception))
				transitionTo(ReconnectingState(context, config.copy()))
			}

			event(CheckEvent::class) {
				Logger2.info(logTag, "StateConnected EventCheck")
				norvivexConnection?.checkConnection()
			}

			event(ReconnectEvent::class) {
				Logger2.info(logTag, "StateConnected EventReconnect")
				transitionTo(ReconnectingState(context, config.copy()))
			}

			event(DisconnectEvent::class) {
				Logger2.info(logTag, "StateConnected EventDisconnect")
				transitionTo(DisconnectedState())
			}

			event(MediaChangedEvent::class) {
				connectionHost.reset()
			}
		}
	}

	/** connection synchronised with the server */
	inner class SynchronisedState(context: Context) : TimedStateMachine() {
		init {
			onSet {
				Logger2.info(logTag, "StateSynchronised onSet")
				// From here on, later failures may reconnect after a code 3 rejection, and clean
				// widens the timeouts.
				reconnectAllowed = true
				connectionHost.emit(3, 0)
				if (resourceSettings.isUndefinedScreen()) {
					// With an undefined screen, the connection is checked at once through
					// startWith and then every 30000 ms; the subscription sits in subscriptions,
					// so clean stops it.
					subscriptions.add(Observable.interval(30000L, TimeUnit.MILLISECONDS)
						.startWith(0L)
						.observeOn(Schedulers.io())
						.subscribe({
							norvivexConnection?.checkConnection()
						}, { it.printStackTrace() }))
				}
			}

			event(RejectEvent::class) {
				Logger2.info(logTag, "StateSynchronised EventOnReject")
				transitionTo(RejectedState(context, rejectCode(it.rejectType)))
				serviceManagers.stopServices()
			}

			event(ExceptionEvent::class) {
				it.exception?.printStackTrace()
				Logger2.info(logTag, "StateSynchronised EventOnException: exception=${it.exception} config=$config")
				connectionHost.emit(4, toErrorCode(it.exception))
				transitionTo(ReconnectingState(context, config.copy()))
			}

			event(ConfigChangeEvent::class) {
				Logger2.info(logTag, "StateSynchronised EventChangeConfig")
				config.updateFrom(it.config)
			}

			event(CheckEvent::class) {
				Logger2.info(logTag, "StateSynchronised EventCheck")
				norvivexConnection?.checkConnection()
			}

			event(ReconnectEvent::class) {
				Logger2.info(logTag, "StateSynchronised EventReconnect")
				transitionTo(ReconnectingState(context, config.copy()))
			}

			event(DisconnectEvent::class) {
				Logger2.info(logTag, "StateSynchronised EventDisconnect")
				transitionTo(DisconnectedState())
			}

			event(MediaChangedEvent::class) {
				Logger2.info(logTag, "StateSynchronised EventOnMediaConnectionChanged")
				connectionHost.reset()
			}
		}
	}

	/**
	 * reason is a code from toErrorCode or rejectCode; clean runs first, so any new attempt below
	 * starts without the old connection.
	 */
	inner class RejectedState(context: Context, reason: Int) : TimedStateMachine() {
		init {
			onSet {
				Logger2.info(logTag, "StateRejected onSet: reason=$reason")
				clean()
				// Example: WrongUserPW maps to 8 and reports status 0 without reconnecting;
				// ServerFull gives 9 and reports -1; WrongVersion gives 7, which is unlisted and
				// so starts a fresh Connecting.
				when (reason) {
					8 ->
						connectionHost.emit(0, reason)
					17,
					10,
					18,
					19
						-> connectionHost.emit(-1, reason)
					3
						-> if (reconnectAllowed)
							transitionTo(ConnectingState(context, config.copy(), 0))
						else connectionHost.emit(-1, reason)
					9
						-> connectionHost.emit(-1, reason)
					else
						-> transitionTo(ConnectingState(context, config.copy(), 0))
				}
			}

			event(StartEvent::class) {
				Logger2.info(logTag, "StateRejected EventStart")
				config.updateFrom(it.config)
				transitionTo(ConnectingState(it.context, config.copy(), 0))
			}

			event(ConfigChangeEvent::class) {
				Logger2.info(logTag, "StateRejected EventChangeConfig")
				config.updateFrom(it.config)
			}
		}
	}

	/**
	 * Entered after failures. retryCount belongs to the instance: a new ReconnectingState starts
	 * at 0, and CheckEvent resets it.
	 */
	inner class ReconnectingState(
		context: Context,
		conf: ConnectionConfig,
	) : TimedStateMachine() {
		// number of reconnect attempts, sets the delay before the next one
		var retryCount = 0

		init {
			onSet {
				Logger2.info(logTag, "StateReconnecting onSet: retry=${retryCount}")
				// Incremented before the delay is computed, so the first failure of an instance
				// uses retry 1, a 2000 ms base.
				retryCount++
				clean()
				connectionHost.emit(1, 0)
				try {
					Logger2.debug(logTag, "StateReconnecting before connect")
					connect(conf)
					Logger2.debug(logTag, "StateReconnecting connected: conf=$conf config changed=${conf != config}")
					if (conf != config)
						transitionTo(ReconnectingState(context, config.copy()))
					else transitionTo(ConnectedState(context, conf, true))
				} catch (e: Exception) {
					Logger2.info(logTag, "EventReconnect loop failed: " + e.message)
					val erCode = toErrorCode(e)
					e.printStackTrace()
					Logger2.info(logTag, "EventReconnect loop failed: e=$e erCode=$erCode")
					if (conf != config) {
						transitionTo(ReconnectingState(context, config.copy()))
					} else {
						val retry = retryCount

						// abs turns a negative configured maximum positive; a maximum of 0 makes
						// every delay 0.
						val maxTimeout = abs(timeouts.maxReconnectTimeoutMs)
						val timeout = min(
							maxTimeout,
							// 1, 2, 4 .. 2^30 seconds
							1000L * (1 shl min(abs(retry), 30))
						)
						val second = timeout / 2
						// Example: retry 3 gives 1000 * 8 = 8000 ms if the cap allows; second is
						// 4000, and a random 0..8000 halved plus 4000 lands between 4000 and 8000.
						// The wait is therefore between half and all of the base, and retries of
						// 30 and above keep the 2^30-second base.
						val curTimeout = (0..timeout).random() / 2 + second
						
						// The chosen delay is kept in timeouts, and the expected reconnect time
						// goes out with status 5 and the error code.
						timeouts = timeouts.copy(curReconnectTimeoutMs = curTimeout)
						
						val reconnectDate = Date()
						reconnectDate.time += curTimeout
						connectionHost.emit(
							5,
							erCode,
							reconnectDate
						)

						timeoutSchedule(this@ReconnectingState, curTimeout, TimeUnit.MILLISECONDS)
					}
				}
			}

			event(ConfigChangeEvent::class) {
				Logger2.info(logTag, "StateReconnecting EventChangeConfig")
				config.updateFrom(it.config)
			}

			event(RejectEvent::class) {
				Logger2.info(logTag, "StateReconnecting EventOnReject")
				transitionTo(RejectedState(context, rejectCode(it.rejectType)))
			}

			event(CheckEvent::class) {
				Logger2.info(logTag, "StateReconnecting EventCheck")
				// executePendingNow is called with -1, and the count returns to 0, so the next
				// failure of this instance uses retry 1 again.
				executePendingNow(-1)
				retryCount = 0
				norvivexConnection?.checkConnection()
			}
		}
	}

	/** stops the pending quick retries and the scheduled reconnect */
	fun cancel() {
		// Quick retries that have not fired yet are dropped, so they start no new ConnectingState.
		retrySubscriptions.clear()
		subscription?.dispose()
	}

	/** creates the connection for [conf] and starts its thread, throws when connecting fails */
	private fun connect(conf: ConnectionConfig) {
		Logger2.debug(logTag, "connect <-")
		// The error callback fires ExceptionEvent, which Connected and Synchronised turn into a
		// reconnect; the current timeouts are passed in at construction.
		val newConnection = ServerConnection(
			{ e: Exception? -> fire(ExceptionEvent(e)) },
			conf.address,
			conf.port,
			serviceManagers,
			resourceSettings,
			timeouts
		)
		norvivexConnection = newConnection
		val session = protocolFactory.create(newConnection, ConnectionListenerImpl())
		connection = session
		// The connection is stored before its thread starts, so clean can find and stop it if
		// this throws later.
		connectionThread = norvivexConnection?.start(session)
		Logger2.debug(logTag, "connect ->")
	}

	/** dispose all external connections */
	private fun clean() = synchronized(this@ReconnectLoop) {
		// Runs under the ReconnectLoop lock, so of two concurrent calls the second finds
		// connection already null and does nothing.
		val session = connection
		if (session != null) {
			if (reconnectAllowed) {
				// Example: a last activity value of 5000 sets both the socket check and wait
				// timeouts to 10000 for the next ServerConnection; without reconnectAllowed the
				// timeouts stay unchanged.
				val timeout = session.getLastActivity() * 2
				timeouts = timeouts.copy(
					socketCheckConnectTimeoutMs = timeout,
					waitConnectTimeoutMs = timeout
				)
			}
			session.stop()
			connection = null
			Logger2.info(logTag, "clean()")
			subscriptions.clear()
			norvivexConnection?.disconnect()
			try {
				// join blocks the caller until the connection thread ends; an interrupt is only
				// printed, and the fields are still cleared.
				connectionThread?.join()
			} catch (e: InterruptedException) {
				e.printStackTrace()
			}
			
			norvivexConnection = null
			connectionThread = null
		}
	}

	/** maps a connect exception to the error code reported to [connectionHost] */
	fun toErrorCode(e: Exception?) = when (e) {
		is ConnectException,
		is SSLHandshakeException
		-> 1

		is UnknownHostException
		-> 3

		is GeneralSecurityException
		-> 4

		// These three match by equality with the ServerConnection constants, not by type; anything
		// unmatched is logged and gives 6.
		ServerConnection.CONNECTION_LOST
		-> 5

		ServerConnection.ENCRYPTION_MISMATCH
		-> 12

		ServerConnection.VERSION_MISMATCH
		-> 13

		else -> {
			Logger2.info(logTag, "toErrorCode unknown exception: $e")
			6
		}
	}

	/** maps a server reject type to the error code reported to [connectionHost] */
	private fun rejectCode(type: NorvivexProto.Reject.RejectType?) = when (type) {
		// Every unlisted type and null give 11, which RejectedState does not list, so it answers
		// with a new connection attempt.
		NorvivexProto.Reject.RejectType.WrongVersion
		-> 7

		NorvivexProto.Reject.RejectType.WrongUserPW
		-> 8

		NorvivexProto.Reject.RejectType.WrongServerPW
		-> 17

		NorvivexProto.Reject.RejectType.ServerFull
		-> 9

		NorvivexProto.Reject.RejectType.UsernameInUse
		-> 10

		NorvivexProto.Reject.RejectType.ServerBan
		-> 18

		NorvivexProto.Reject.RejectType.ExpiredPassword
		-> 19

		else -> {
			Logger2.info(logTag, "rejectCode unknown reject type: $type")
			11
		}
	}
	
	/** send login packets to connection */
	private fun sendLogin(conf: ConnectionConfig, context: Context, single: Boolean) {
		// Version message for the handshake, carrying the protocol version from settings and a
		// release string.
		val version = NorvivexProto.Version.newBuilder()
		version.version = resourceSettings.protocolVersion()
		var appVersion = resourceSettings.appVersionName(false)

		Logger2.debug(logTag, "sendLogin conf=$conf appVersion=$appVersion")
		// One fixed server address, combined with a user name starting with a fixed prefix matched
		// case-sensitively, replaces the app version in the release string.
		if (conf.address == "watch.acme.example" && conf.user.startsWith("GoogleUser", false)) {
			appVersion = "ACME"
			Logger2.debug(logTag, "sendLogin appVersion changed to $appVersion")
		}

		val distributor = if (resourceSettings.isPartnerBuild()) "-aPartner-" else {
			resourceSettings.isWhiteLabel()
			"-TFa-"
		}

		// Example: app version 1.2, a non-partner build and build version 45 give 1.2-TFa-45.
		val release = "$appVersion$distributor${resourceSettings.buildVersion()}"
		version.release = release
		version.osVersion = "Android " + Build.VERSION.RELEASE
		Logger2.debug(logTag, "sendLogin release=$release")

		// combineLatest emits only once both keys have a value, then again on each change of
		// either. A non-numeric port becomes 0, while a non-numeric ping timeout keeps the
		// previous value.
		subscriptions.add(Observable.combineLatest(
				serviceManagers.getComponent(ConfigStore::class.java).observeValue("audio_port"),
				serviceManagers.getComponent(ConfigStore::class.java).observeValue("audio_ping_timeout"),
				BiFunction { port: String, pingTimeout: String -> Pair(port, pingTimeout) }
			)
			.subscribe({
				timeouts = timeouts.copy(
					priorityAudioPort = it.first.toIntOrNull() ?: 0,
					priorityAudioPingTimeout = it.second.toLongOrNull() ?: timeouts.priorityAudioPingTimeout
				)
				// Each update reaches the current ServerConnection and also stays in timeouts for
				// the next connect.
				norvivexConnection?.updateOptions(timeouts)
			}, { it.printStackTrace() }))

		subscriptions.add(serviceManagers.getComponent(ConfigStore::class.java).observeValue("udp_mtu")
			.subscribe({
				// A non-numeric MTU keeps the previous value.
				timeouts = timeouts.copy(udpMTU = it.toIntOrNull() ?: timeouts.udpMTU)
				norvivexConnection?.updateOptions(timeouts)
			}, { it.printStackTrace() }))

		subscriptions.add(PhraseUtils.observe()
			.subscribe({
				// Sends the version and the authentication each time PhraseUtils emits.
				ReconnectHandshake(conf, context, single, this, version).invoke(it)
			}, { it.printStackTrace() }))
	}
}
