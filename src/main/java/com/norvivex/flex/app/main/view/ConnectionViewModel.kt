/*
 * Decides what the connection screen shows and drives sign-in, sign-out, reconnect and connect
 * timeouts. On construction it builds the warnings list, reads the connection manager's current
 * state and the launch flags, and picks one start route. It then registers itself as a listener so
 * later state changes flow through onStateChanged into updateConnectionUi. That method maps state,
 * reason and auto-login to an ActionListener model and acts on it. Every action funnels through
 * handleEvent. The shared state is lastState, the pending login strings and the RxJava
 * subscriptions, all of which onCleared releases.
 */
package com.norvivex.flex.app.main.view

import alerts.VersionFormatter
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.channel.DownloadTask
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.NorvivexService
import connection.ConnectErrorMessages
import connection.ConnectionApi
import connection.ConnectionInfo
import connection.ConnectionListener
import connection.ReasonNames
import app.di.AppComponentHolder
import app.di.ServiceHost
import app.emergency3.EmergencyFeature
import event.Event
import app.context.FeatureController
import app.hotkey2.HotkeyReceiver
import io.reactivex.Observable
import navigation.NavigationRouter
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import com.norvivex.flex.SettingsStore
import app.diff2.SchedulerProvider
import app.ui.support.SingleLiveEvent
import app.ui.support.containsNovatek
import app.ui.support.isNovatekDefault
import app.ui.support.modelMatchesAny
import app.update.PermissionChecker
import app.update.UpdateChecker
import app.update.VersionProvider
import app.updates.BaseUrlUpdatesRepository
import app.util.IntentUtils
import app.util.PhraseUtils
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The launch flags are read only in init and routeByState, so they fix the start route for the
 * lifetime of the instance.
 */
class ConnectionViewModel(
	val app: Application,
	val actionMain: Boolean,
	val firstStart: Boolean,
	val skipUpdateIfInstalled: Boolean,
	val forceConnectByQrCode: Boolean,
	val undefinedScreen: Boolean,
	val connectionService: ServiceHost,
	val settings: SettingsStore,
	val schedulers: SchedulerProvider,
	val statusMapper: Placeholder,
	val connectionManager: ConnectionApi,
	val channels: DownloadTask,
	userConfig: UserConfigFileUseCase,
	val eventBus: FeatureController<EmergencyFeature>,
	val permissions: PermissionChecker
) : AndroidViewModel(app), ConnectionListener, KoinComponent {

	/**
	 * Built only by acceptCredentials, from a colon-separated string with at least four non-blank
	 * fields, the last of which must parse as an Int.
	 */
	class Credentials(val user: String, val host: String, val token: String, val port: Int)

	/**
	 * Stays null until the first state callback, and signOut resets it to null; while it is null,
	 * onStateChanged records the state but skips the UI update.
	 */
	var lastState: ConnectionInfo? = null
	/**
	 * Holds at most one pending delayed sign-in, and each RECONNECT model disposes the previous
	 * one before scheduling a new one.
	 */
	var reconnectSubscription: Disposable? = null
	var credentialsSubscription: Disposable? = null

	val configLazy: Lazy<AppSettings2> = inject()
	
	/**
	 * Both values are consumed once by openAuthActivity, which reads pendingLogin ahead of
	 * pendingQrLogin and blanks whichever it uses.
	 */
	var pendingLogin: String = ""
	var pendingQrLogin: String = ""

	// LiveData
	val passwordEmpty: MutableLiveData<Boolean> = MutableLiveData()
	val warnings: MutableLiveData<List<SettingsListItem>> = MutableLiveData()
	val connectionUiState: MutableLiveData<ActionListener> = MutableLiveData()
	val errorCode: MutableLiveData<Int> = MutableLiveData()
	val errorMessage: MutableLiveData<Int> = MutableLiveData()
	val loading: MutableLiveData<Boolean> = MutableLiveData()
	val navigationTarget: MutableLiveData<Int> = MutableLiveData()
	val login: MutableLiveData<String> = MutableLiveData()
	val server: MutableLiveData<String> = MutableLiveData()
	val logoutEvent = SingleLiveEvent<Unit>()
	val stopServiceEvent = SingleLiveEvent<Unit>()
	val navigationEvent = SingleLiveEvent<Int>()

	/**
	 * Holds only the 30-second connect timer, so clearing it cancels any pending timeout.
	 */
	val connectingDisposables = CompositeDisposable()
	/**
	 * Holds only the update check started by signIn, and that method clears it before each new
	 * check.
	 */
	val authDisposables = CompositeDisposable()

	init {
		AutoTagLogger.debug {
			"init firstStart=$firstStart actionMain=$actionMain autoLogin=${settings.isAutologin()} forceConnectByQrCode=$forceConnectByQrCode skipUpdateIfInstalled=$skipUpdateIfInstalled undefinedScreen=$undefinedScreen"
		}
		AutoTagLogger.debug(FirstStartDialogsLog(this))

		// The two warning items appear only while their matching settings still ask the user.
		val warningsList = ArrayList<SettingsListItem>()
		if (settings.isUserPhraseSaveAsk()) warningsList.add(SettingsListItem.PASSWORD_ASK)
		if (settings.isAllowLogAsk()) warningsList.add(SettingsListItem.STATISTIC_ALLOWED)
		warnings.value = warningsList

		val currentState = connectionManager.connectionState
		AutoTagLogger.debug(VerifyConnectionStateLog(currentState))

		val state = currentState.state
		// Branch order matters. Active or queued-channel states go on to the main screen (LOGIN)
		// before the first-start and QR checks run.
		when {
			state == ConnectionInfo.ConnectionState.Synchronised || state == ConnectionInfo.ConnectionState.Connected -> {
				connectingDisposables.clear()
				connectionUiState.value = ActionListener.LOGIN
			}

			// Queued channels mean work is pending, so a reconnecting or connecting session still
			// goes to the main screen.
			state == ConnectionInfo.ConnectionState.WaitingReconnect && !channels.getQueued().isNullOrEmpty() -> {
				connectingDisposables.clear()
				connectionUiState.value = ActionListener.LOGIN
			}

			state == ConnectionInfo.ConnectionState.Connecting && !channels.getQueued().isNullOrEmpty() -> {
				connectingDisposables.clear()
				connectionUiState.value = ActionListener.LOGIN
			}

			// If getQueued() returns null while Connecting, neither this branch nor the one above
			// matches, and control falls to the flag checks below.
			state == ConnectionInfo.ConnectionState.Connecting && channels.getQueued()?.isEmpty() == true -> {
				scheduleConnectTimeout(currentState)
				updateConnectionUi(currentState)
			}

			!firstStart && !actionMain && !forceConnectByQrCode -> handleLogout(currentState)
			forceConnectByQrCode || containsNovatek(140) -> routeByState(currentState)

			else -> {
				// Loads credentials from the CSV params, retries with the default params if that
				// fails, and emits an empty string if both fail, so the error handler only sees
				// failures from later stages.
				credentialsSubscription?.dispose()
				credentialsSubscription = userConfig
					.execute(userConfig.buildCsvParams(app.baseContext, true))
					.onErrorResumeNext(userConfig.execute(userConfig.buildDefaultParams(app.baseContext, true)))
					.onErrorReturnItem("")
					.doOnComplete(CredentialsCompleteAction(this, currentState))
					.subscribe(StringCallback(this), ConnectionErrorHandler(this, currentState))
			}
		}

		// Registered after the start route is chosen, so callbacks arrive only once the initial UI
		// state is set; onCleared unregisters it.
		connectionService.registerListener(this)
	}

	/**
	 * Resets the error and loading state first, so each call reflects only the state passed in.
	 */
	fun updateConnectionUi(connectionState: ConnectionInfo) {
		errorMessage.value = null
		loading.value = false

		val autoLogin = settings.isAutologin()
		val channelSize = channels.getQueued()?.size ?: 0

		// Maps the connection state, reason and auto-login setting to the UI model
		val state = connectionState.state
		val reason = connectionState.reason
		// Order and precedence decide the model, because && binds tighter than ||, so the reason
		// != 1 checks cover only the last group of states. For example, autoLogin with
		// WaitingReconnect and reason 1 gives RECONNECT. Without autoLogin, Logout with reason 1
		// skips the third branch and becomes DISCONNECTED.
		val model = when {
			state == ConnectionInfo.ConnectionState.Connecting && channelSize == 0 -> ActionListener.CONNECTING

			autoLogin && (state == ConnectionInfo.ConnectionState.Logout
					|| state == ConnectionInfo.ConnectionState.WaitingReconnect
					|| (state == ConnectionInfo.ConnectionState.Dissconnected || state == ConnectionInfo.ConnectionState.ConnectionLost) && reason != 1) ->
				if (reason == 1 || reason == 7 || reason == 8 || reason == 3) ActionListener.RECONNECT else ActionListener.DISCONNECTED

			!autoLogin && (state == ConnectionInfo.ConnectionState.ConnectionLost
					|| state == ConnectionInfo.ConnectionState.WaitingReconnect
					|| state == ConnectionInfo.ConnectionState.Logout && reason != 1) -> ActionListener.CONNECTION_LOST

			state == ConnectionInfo.ConnectionState.Synchronised -> ActionListener.CONNECTED

			state == ConnectionInfo.ConnectionState.Dissconnected || state == ConnectionInfo.ConnectionState.Logout -> ActionListener.DISCONNECTED

			state == ConnectionInfo.ConnectionState.Connecting || state == ConnectionInfo.ConnectionState.Connected -> ActionListener.CONNECTING

			else -> {
				SilentCrashHandler(
					IllegalStateException("Unsupported connectionState autoLogin=$autoLogin state=$connectionState channelSize=$channelSize")
				)
				ActionListener.DISCONNECTED
			}
		}

		AutoTagLogger.debug { "updateUi state=${connectionState.state} reason=${ReasonNames.getReasonName(connectionState.reason)} autoLogin=${settings.isAutologin()} model=$model" }

		// Only CONNECTING and unmatched models fall through to fill in the saved login below;
		// every other handled model returns early.
		when (model) {
			ActionListener.CONNECTING -> loading.value = true

			ActionListener.CONNECTED -> {
				AutoTagLogger.debug(LoggedInLog)
				connectionUiState.value = ActionListener.LOGIN
				return
			}

			ActionListener.DISCONNECTED -> {
				// Reasons 0 and 1 show no message.
				if (connectionState.reason != 0 && connectionState.reason != 1) {
					showReason(connectionState.reason)
				}

				if (!settings.isAutologin() && connectionState.reason == 10) {
					logoutEvent.postValue(Event(Unit))
				}
				// signOut nulls lastState, so the next state callback only re-arms the timeout and
				// does not redraw the UI.
				signOut()
				return
			}

			ActionListener.RECONNECT -> {
				AutoTagLogger.debug(ReconnectMessage(connectionState, this))
				showReason(connectionState.reason)

				// Disposing the previous delay keeps one retry pending. After 10 seconds on the
				// io2 scheduler, the result switches to the main thread and SIGNIN calls
				// openAuthActivity.
				reconnectSubscription?.let { if (!it.isDisposed) it.dispose() }
				reconnectSubscription = Observable.just(true)
					.delay(10, TimeUnit.SECONDS, schedulers.io2())
					.observeOn(schedulers.mainThread())
					.subscribe({
						handleEvent(ActionCallbackHost.SIGNIN)
					}, ErrorLogLambda)
				return
			}

			ActionListener.CONNECTION_LOST -> {
				AutoTagLogger.debug(ConnectionLostLogMessage(connectionState.reason))
				showReason(connectionState.reason)
				return
			}
			else -> {}
		}

		// The saved username and server are shown only while the user has chosen to keep their
		// credentials.
		if (settings.isUserPhraseSaved()) {
			login.value = settings.getUsername()
			server.value = settings.getServer()
		}
	}

	/**
	 * The timeout is re-armed or cancelled on every change, even the first one, because
	 * scheduleConnectTimeout decides that from the state alone.
	 */
	override fun onStateChanged(state: ConnectionInfo) {
		AutoTagLogger.info {
			"onConnectionStateChanged old=${lastState?.state} new=${state.state} reason=${ReasonNames.getReasonName(state.reason)}"
		}

		val prev = lastState
		lastState = state

		scheduleConnectTimeout(state)

		if (prev != null) {
			updateConnectionUi(state)
		}
	}

	/**
	 * Disposing the composites, not just clearing them, means any later add is disposed
	 * immediately instead of running.
	 */
	override fun onCleared() {
		AutoTagLogger.info { "onCleared" }
		credentialsSubscription?.dispose()
		reconnectSubscription?.dispose()
		connectingDisposables.dispose()
		authDisposables.dispose()
		connectionService.unregisterListener(this)
	}

	/**
	 * Without QR mode, an empty token together with an empty server URL stops here with error code
	 * 6 and leaves loading true. Otherwise it runs an update check built from injected
	 * dependencies, and failures go through RetryOnErrorFunction before the handlers.
	 */
	fun signIn(forceQrCode: Boolean) {
		errorMessage.value = null
		loading.value = true

		val token = settings.token
		val host = settings.getServerUrl()

		AutoTagLogger.debug(LastVersionCheckLog(host))
		if (!forceQrCode && token.isEmpty() && host.isEmpty()) {
			errorCode.value = 6
			return
		}

		val baseUrlRepo = BaseUrlUpdatesRepository(host, ProgressRelay(this))
		val updateChecker = UpdateChecker(
			get<VersionProvider>(),
			baseUrlRepo,
			get<VersionFormatter>(),
			get<SchedulerProvider>(),
			get<SettingsStore>()
		)

		authDisposables.clear()
		authDisposables.add(
			updateChecker.checkForUpdate()
				.onErrorResumeNext(RetryOnErrorFunction(this, updateChecker))
				.observeOn(schedulers.mainThread())
				.doOnSubscribe { loading.value = true }
				.doOnTerminate { loading.value = false }
				.subscribe(VersionCheckHandler(this, forceQrCode), RefreshErrorHandler(this))
		)
	}

	/**
	 * The first matching branch wins, so without autoLogin the other flags matter only when
	 * forceConnectByQrCode is set.
	 */
	fun routeByState(connectionState: ConnectionInfo) {
		when {
			!settings.isAutologin() && !forceConnectByQrCode -> handleLogout(connectionState)

			actionMain && undefinedScreen || skipUpdateIfInstalled || forceConnectByQrCode -> handleEvent(ActionCallbackHost.SIGNIN)

			modelMatchesAny(*HotkeyReceiver.DEVICE_NAMES)         -> openAuthActivity()

			else -> handleEvent(ActionCallbackHost.REQUEST_UPDATE_AND_SIGNIN)
		}
	}

	/**
	 * The login value comes, in order, from pendingLogin, pendingQrLogin, the saved huser phrase,
	 * then the user phrase. If the router returns no intent, nothing is started.
	 */
	fun openAuthActivity() {
		AutoTagLogger.debug { "connect" }

		val user = settings.getUsername()
		AutoTagLogger.debug(HashUserPhraseLogMessage(this, settings))
		val loginValue = when {
			pendingLogin.isNotBlank() -> pendingLogin.also { pendingLogin = "" }
			pendingQrLogin.isNotBlank() -> pendingQrLogin.also { pendingQrLogin = "" }
			settings.getHuserPhrase().isNotBlank() -> settings.getHuserPhrase()
			else -> settings.getUserPhrase()
		}
		val intent = NavigationRouter.createIntent(user, loginValue, settings.getServer(), configLazy.value.port)

		intent?.let { IntentUtils.startServiceSafely(getApplication<Application>(), it) }
	}

	/**
	 * A null state also counts as not connecting and only cancels the timer. Each call while
	 * Connecting or WaitingReconnect restarts the full 30 seconds.
	 */
	fun scheduleConnectTimeout(state: ConnectionInfo?) {
		if (state?.state != ConnectionInfo.ConnectionState.Connecting
			&& state?.state != ConnectionInfo.ConnectionState.WaitingReconnect
		) {
			connectingDisposables.clear()
			return
		}

		AutoTagLogger.debug { "disconnectByConnectingTimeout state=$state" }
		connectingDisposables.clear()
		connectingDisposables.add(
			Observable
				.timer(30L, TimeUnit.SECONDS, schedulers.io2())
				.observeOn(schedulers.mainThread())
				.subscribe {
					AutoTagLogger.debug(ConnectingTimeoutLogMessage)
					// DISCONNECTED_BY_TIMEOUT already sets this message and signs out, and the
					// line below sets the same message again afterwards.
					handleEvent(ActionCallbackHost.DISCONNECTED_BY_TIMEOUT)
					errorMessage.value = R.string.connect_error_server_not_reachable
				}
		)
	}

	fun handleEvent(event: ActionCallbackHost) {
		AutoTagLogger.debug { "handleConnectionEvent event=$event" }
		when (event) {
			ActionCallbackHost.SIGNIN -> openAuthActivity()
			ActionCallbackHost.REQUEST_UPDATE_AND_SIGNIN, ActionCallbackHost.REQUEST_UPDATE_AND_SIGNIN_BY_QR_CODE -> {
				AutoTagLogger.debug { "setupNavigation" }
				navigationEvent.postValue(Event(7))
				loading.value = true
			}
			ActionCallbackHost.DISCONNECTED_BY_TIMEOUT -> {
				errorMessage.value = R.string.connect_error_server_not_reachable
				signOut()
			}
			ActionCallbackHost.SIGNOUT -> eventBus.useFeature(ItemClickLambda)
			ActionCallbackHost.DISCONNECTED -> {
				// The app signs in again only with permissions granted and when isNovatekDefault()
				// is false; otherwise it posts navigation target 9.
				if (permissions.hasPermissions() && !isNovatekDefault()) signIn(false) else {
					navigationEvent.postValue(Event(9))
				}
			}
			ActionCallbackHost.CONNECTED_AND_READY -> stopNorvivexService()
			else -> {}
		}
	}

	fun acceptCredentials(stringCredentials: String, fromQrCode: Boolean): Boolean {
		AutoTagLogger.verbose { "onCredentialsAcquired: fromQrCode=$fromQrCode" }

		// Blank fields are dropped, so "u::h:t:80" parses like "u:h:t:80". Fields past the fourth
		// are ignored, and a non-numeric fourth field such as "u:h:t:x" returns false.
		val parts = stringCredentials
			.split(":")
			.filter { it.isNotBlank() }

		val credentials = if (parts.size < 4) null else {
			parts[3].toIntOrNull()?.let { Credentials(parts[0], parts[1], parts[2], it) }
		}

		if (credentials == null) {
			return false
		}

		// Only manually entered credentials wipe the stored ones and turn on phrase saving and the
		// prefs_allow_log preference.
		if (!fromQrCode) {
			AutoTagLogger.verbose { "saveAutoStartCredentials" }
			settings.clearCredentials()
			settings.clearToken()
			settings.enableUserPhraseSave()
			settings.putPreference("prefs_allow_log", true)
		}

		val isHebrewLogin = PhraseUtils.isHebrewText(credentials.host)

		settings.setUsername(credentials.user)
		// When the host is Hebrew text, the huser phrase is stored as empty. pendingLogin still
		// keeps the host, so openAuthActivity uses it first.
		settings.setHuserPhrase(if (isHebrewLogin) "" else credentials.host)
		pendingLogin = credentials.host
		settings.setServer(pendingLogin)

		// The token and port are stored only when the settings support tokens, and are otherwise
		// dropped.
		if (settings.isTokenSupported) {
			settings.token = credentials.token
			settings.savePort(credentials.port, true)
		}

		passwordEmpty.value = settings.getUserPhrase().isBlank()

		// Only the QR path starts the update and sign-in flow here; a manual caller must start it
		// itself.
		if (fromQrCode) {
			handleEvent(ActionCallbackHost.REQUEST_UPDATE_AND_SIGNIN_BY_QR_CODE)
		}

		return true
	}


	/**
	 * A Logout with a real reason (not 0 or 1) first shows that reason and signs out through
	 * updateConnectionUi. The timer is always cancelled, and the DISCONNECTED state is set only
	 * while the service is started.
	 */
	fun handleLogout(connectionState: ConnectionInfo) {
		if (connectionState.state == ConnectionInfo.ConnectionState.Logout
			&& connectionState.reason != 0
			&& connectionState.reason != 1
		) {
			updateConnectionUi(connectionState)
		}
		connectingDisposables.clear()
		if (connectionService.isStarted) {
			connectionUiState.value = ActionListener.DISCONNECTED
		}
	}

	fun stopNorvivexService() {
		app.stopService(Intent(app.baseContext, NorvivexService::class.java))
		stopServiceEvent.postValue(Event(Unit))
	}

	fun connectServer() {
		AutoTagLogger.debug {
			"connectServer state=${
				connectionManager.connectionState.state != ConnectionInfo.ConnectionState.Dissconnected
					&&
					connectionManager.connectionState.state != ConnectionInfo.ConnectionState.Logout
			}"
		}
		// Does nothing unless the session is Dissconnected or Logout, so a repeated tap cannot
		// start a second sign-in.
		if (connectionManager.connectionState.state != ConnectionInfo.ConnectionState.Dissconnected
			&&
			connectionManager.connectionState.state != ConnectionInfo.ConnectionState.Logout
		) return

		loading.value = true
		handleEvent(ActionCallbackHost.SIGNIN)
	}

	/**
	 * Clearing lastState and the timer before SIGNOUT keeps a late state callback or timeout from
	 * redrawing or signing out again.
	 */
	fun signOut() {
		AutoTagLogger.debug { "tryToLogout" }
		lastState = null
		connectingDisposables.clear()
		settings.clearLoginSuccessful()
		loading.value = false
		handleEvent(ActionCallbackHost.SIGNOUT)
	}

	/**
	 * Signs out, then asks for the update check and a new sign-in.
	 */
	fun logoutThenForceUpdate() {
		AutoTagLogger.debug(LogoutForceUpdateMessage)
		signOut()
		handleEvent(ActionCallbackHost.REQUEST_UPDATE_AND_SIGNIN)
	}

	fun showReason(reason: Int) {
		val effectiveReason = when (reason) {
			// Reason 1 is shown with the message for reason 3, and every other reason keeps its
			// own message.
			1 -> 3
			else -> reason
		}
		errorMessage.value = ConnectErrorMessages.getConnectErrorResId(effectiveReason)
	}
}
