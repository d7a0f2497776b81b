/*
 * Holds the drawer's navigation state and a manual back stack, and derives connection, license and
 * offline status streams. The init block wires lone worker counts into backstackDepth, feature
 * enable and disable changes into back stack pruning or re-emission, monitor and license state
 * into connectionStatus, and connection plus network state into the offline outputs. handleAction
 * stacks the current screen and its encoded arguments before replacing it, and navigateBack pops
 * them. Each navigation change here mutates the one MainDrawerState instance held by
 * navigationState and re-emits it. All subscriptions share one CompositeDisposable that onCleared
 * disposes.
 */
package app.drawer2

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import androidx.lifecycle.ViewModel
import app.analytics.AutoTagLogger
import app.drawer2.ErrorLogger
import app.analytics.Logger2
import app.audiobutton.AudioButtonFeature
import app.call.log.FeatureContract
import app.callrequest2.CallRequestFeature
import app.callrequest2.HighCallRequestFeature
import app.callrequest2.NormalCallRequestFeature
import belvevo.BelveVoFeature
import app.chat2.ChatFeature
import connection.ConnectionApi
import connection.ConnectionInfo
import app.domain.ObservableUseCase
import app.context.FeatureHelper2
import app.context.FeatureMenuItem
import app.device.DeviceUtils
import app.di.AppComponentHolder
import app.drawer.DrawerNavigator
import app.settings2.E2eeFeature
import app.emergency2.EmergencyGateway
import app.emergency.events2.EmergencyJournalFeature
import calrovel.CalroVelFeature
import app.features.FeatureManager
import features.FeatureStatusItem
import app.fileio.ConnectionStatus
import app.fileio.ConnectionSyncHandler
import app.welsafen.WelsaFenFragment
import app.talnodex.DisplayPositionHolder
import app.talnodex.RenraRexFeature
import dalrator.IndoorPositionController
import app.call.BrideVelFeature
import licensecheck.LicenseCheckPresenter
import app.solvenia.LoneWorkerPresenter
import features.map.actions.MapFeature
import minenix.MineNixFeature
import app.mute.MuteActionProvider
import app.bringtofront2.MuteButtonFeature
import features.mytassta.MyTasstaFeature
import app.offline.OfflineModeFeature
import app.receiver.CellSignalMonitor
import app.remotepicture.RemotePictureFeature
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlFeature
import app.screenchange.ScreenChangeFeature
import ui.sensorcheck.SensorCheckFeature
import com.norvivex.flex.SettingsStore
import app.location2.ShareLocationInteractor
import app.taskmanager2.TaskManagerFeature
import app.videocall.VideoCallFeature
import reactive.CalriRenFeature
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.app.main.view.ActivityResultHandler
import com.norvivex.flex.features.remote_audio.RemoteAudioFeature
import java.util.Stack
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MainViewModel : ViewModel(), KoinComponent {

    /**
     * Resolved eagerly at construction, so AppComponentHolder.component must already be set; the
     * !! throws a NullPointerException otherwise.
     */
    private val connectionManager: ConnectionApi =
        AppComponentHolder.component!!.getComponent(ConnectionApi::class.java)

    var activityResultHandler: ActivityResultHandler? = null
    var uri: Uri? = null
    val navigationState = BehaviorSubject.createDefault(MainDrawerState())
    /**
     * Starts as ONLINE and is overwritten by the connection monitor stream in init, either
     * directly or through the license combination; ConnectionStatusForwarder writes here from
     * outside the class.
     */
    internal val connectionStatus = BehaviorSubject.createDefault(ConnectionStatus.ONLINE)
    val loadingFlag = BehaviorSubject.createDefault(false)
    /**
     * Seeded in init from the connection manager's current state when one exists, and feeds both
     * offline combinations.
     */
    val connectionState = BehaviorSubject.createDefault(ConnectionInfo.ConnectionState.Dissconnected)

    val offlineFlag = BehaviorSubject.createDefault(false)
    /**
     * Suppresses repeated equal values, so observers only hear real switches of the offline flag.
     */
    val offlineChanges: Observable<Boolean> = offlineFlag.distinctUntilChanged()

    val actionRelay = PublishSubject.create<FeatureMenuItem>()

    /**
     * Receives the EmergencyGateway.observeCount values and is exposed read-only as lwpState.
     */
    private val backstackDepth = BehaviorSubject.createDefault(0)
    val featureEnabled = BehaviorSubject.createDefault(true)
    private val eventBus by lazy { FeatureHelper2(RenraRexFeature::class.java) }
    val displayMode =
            BehaviorSubject.createDefault(DisplayPositionHolder.DisplayMode.DEFAULT)
    val displayModeChanges = displayMode.distinctUntilChanged()

    /**
     * Previous screens with their Base64 encoded arguments, most recent on top; the screen being
     * shown is not on the stack but in navigationState.
     */
    private val actionStack = Stack<Pair<FeatureMenuItem, String?>>()
    private val streamSource: EmergencyGateway by inject()
    private var subscriptions = CompositeDisposable()

    val settings: SettingsStore by inject()
    private val appConfig: AppSettings2 by inject()
    private val featureManager = AppComponentHolder.component!!.getComponent(FeatureManager::class.java)
    /**
     * Its navEntry marks the root screen: navigateBack will not pop past an action of the same
     * feature class.
     */
    private val connectionFeature by lazy { featureManager.getFeature(
        DrawerNavigator::class.java) }
    private val connectionMonitor: ConnectionSyncHandler by inject()

    /**
     * Lone worker state code (EmergencyGateway.observeCount: 0 none, 1 active, 2 inactive, ...),
     * shown by the toolbar icon: the subject the observeCount subscription feeds.
     */
    val lwpState: BehaviorSubject<Int> get() = backstackDepth

    init {
        AppComponentHolder.registerObserver(StateListener(this))

        // Starts connectionState from the manager's current value instead of the Dissconnected
        // default.
        val statusChannel = connectionManager.connectionState
        statusChannel?.let { channel ->
            channel.state?.let { connectionState.onNext(it) }
        }

        // Counts are delivered on the main thread; an error goes to ErrorLogger and ends this
        // subscription.
        subscriptions +=
                streamSource.observeCount()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ backstackDepth.onNext(it) }, { ErrorLogger(it) })

        subscriptions +=
                featureManager.featureChanges().observeOn(Schedulers.computation()).subscribe { change ->

                    var setAnother = false
                    // ns is the very object held by navigationState, so assigning its fields
                    // changes the subject's value even before onNext is called.
                    val ns = navigationState.value!!
                    val ctype = change.featureClass
                    // Only a disabled feature is taken off the back stack
                    val feature = change.instance.navEntry?.takeIf { !change.enabled }

                    if (feature != null) {
                        // Every stacked entry of the disabled feature is dropped, not only the top
                        // one, so back navigation cannot return to it.
                        actionStack.removeAll { item -> item.first.featureClass == ctype }
                        val emptyBackStack = actionStack.empty()
                        // If the disabled feature is on screen, the previous screen is restored,
                        // and with an empty stack currentAction becomes null. Example: stack [A],
                        // current B of the disabled feature: A is popped and shown, and the stack
                        // becomes empty.
                        if (feature == ns.currentAction || ns.currentAction?.featureClass == ctype) {

                            val restorePair = if (!emptyBackStack) actionStack.pop() else Pair(null, null)
                            ns.currentAction = restorePair.first
                            ns.currentArguments = restorePair.second
                            navigationState.onNext(ns)
                            setAnother = true
                        }
                    }
                    if (!setAnother) {
                        // For these feature classes the unchanged state is re-emitted so the
                        // navigationState subscriber below runs again; any other class causes no
                        // emission.
                        when (ctype) {
                            CalroVelFeature::class.java,
                            FeatureContract::class.java,
                            VideoCallFeature::class.java,
                            BrideVelFeature::class.java,
                            MuteActionProvider::class.java,
                            FeatureStatusItem::class.java,
                            RemotePictureFeature::class.java,
                            RemoteAudioFeature::class.java,
                            ShareLocationInteractor::class.java,
                            BelveVoFeature::class.java,
                            ChatFeature::class.java,
                            MapFeature::class.java,
                            RemoteVideoControlFeature::class.java,
                            WelsaFenFragment::class.java,
                            MineNixFeature::class.java,
                            LoneWorkerPresenter::class.java,
                            SensorCheckFeature::class.java,
                            CalriRenFeature::class.java,
                            MyTasstaFeature::class.java,
                            DrawerNavigator::class.java,
                            NormalCallRequestFeature::class.java,
                            HighCallRequestFeature::class.java,
                            CallRequestFeature::class.java,
                            MuteButtonFeature::class.java,
                            IndoorPositionController::class.java,
                            TaskManagerFeature::class.java,
                            AudioButtonFeature::class.java,
                            E2eeFeature::class.java,
                            EmergencyJournalFeature::class.java -> {
                                navigationState.onNext(ns)
                                setAnother = true
                            }
                            else -> {
                                setAnother = false
                            }
                        }
                    } else setAnother = true
                    Logger2.debug("h", "updateFeature $setAnother $change")
                }

        // Set before the navigationState subscription below, because a BehaviorSubject replays its
        // value on subscribe and that first run already checks featureEnabled.
        featureEnabled.onNext(settings.isRenraRexEnabled(false))
        // Only an explicit true enters the license branch.
        if (featureManager.isFeatureEnabled(LicenseCheckPresenter::class.java) == true) {
            FeatureHelper2(LicenseCheckPresenter::class.java).useFeature { feature ->
                val licenseState = feature.licenseCheckInteractor.licenseError.map { !it }
                // licenseState is true while there is no license error. Example: the monitor
                // reports ONLINE and licenseError emits true, so the combiner receives false and
                // connectionStatus becomes CONNECTING until the error clears.
                subscriptions +=
                        Observable.combineLatest(
                                connectionMonitor.execute(ObservableUseCase.NoParams()),
                                licenseState,
                                ConnectionStateCombiner)
                                .subscribe(ConnectionStatusForwarder(this))
                subscriptions += licenseState.subscribe(InvertedStateEmitter(this))
            }
        } else {
            // Without the license check feature, monitor statuses are forwarded unchanged.
            subscriptions +=
                    connectionMonitor.execute(ObservableUseCase.NoParams())
                            .subscribe { connectionStatus.onNext(it) }
        }

        subscriptions +=
                navigationState.subscribe({ state ->
                    val action = state.currentAction
                    val context: Context? = AppComponentHolder.context
                    val fullScreen = action?.destination?.isHidden ?: false
                    // hideRenraRex is true only for a hidden destination on a device that is not a
                    // tablet, and false when no context is available. Example: a hidden
                    // destination gives true on a phone and false on a tablet.
                    val hideRenraRex = fullScreen && (context?.let { !DeviceUtils.isTablet(it) } ?: false)
                    val fragmentTag = action?.destination?.fragmentName ?: ""
                    // The RenraRex feature is only told about the screen while featureEnabled
                    // holds true.
                    if (featureEnabled.hasValue() && featureEnabled.value!!) {
                        eventBus.useFeature(ActionEmitter(fragmentTag, hideRenraRex, this))
                    }

                    // ScreenChangeFeature is notified only for actions that have a destination and
                    // only while that feature is enabled.
                    if (state.currentAction?.destination != null &&
                            featureManager.isFeatureEnabled(ScreenChangeFeature::class.java) == true) {
                        FeatureHelper2(ScreenChangeFeature::class.java).useFeature(ScreenChangeNotifier)
                    }
                }, { ErrorLogger(it) })

        if (featureManager.isFeatureEnabled(OfflineModeFeature::class.java) == true) {
            // The combination emits once connectionState, offlineMode and networkState have each
            // emitted, then on every change of any of them.
            FeatureHelper2(OfflineModeFeature::class.java).useFeature { feature ->
                val disposable = Observable.combineLatest(
                        connectionState,
                        feature.offlineMode,
                        AppComponentHolder.getModule(CellSignalMonitor::class.java)!!.networkState,
                        OfflineStateCombiner)
                        .subscribe(SubjectOnNextLambda(this), ErrorReportLambda)
                if (disposable != null) {
                    subscriptions += disposable
                }
            }
        } else {
            // Without OfflineModeFeature, only the connection state and the network state decide
            // the offline flag.
            val offlineState = Observable.combineLatest(
                    connectionState,
                    AppComponentHolder.component!!.getComponent(CellSignalMonitor::class.java).networkState,
                    OfflineFlagCombiner)
            // The combined value is cast to Boolean before it reaches offlineFlag, so
            // OfflineFlagCombiner must produce a Boolean or the cast throws.
            val disposable = offlineState.subscribe(ActionSwitchAdapter({ offlineFlag.onNext(it as Boolean) }, 0))
            if (disposable != null) {
                subscriptions += disposable
            }
        }
    }

    /**
     * Shows the action's destination, stacking the screen it replaces; an action without
     * destination only gets the application context attached. Example: stack [A], current B;
     * handleAction(C, true) pushes B, makes C current, then clears the stack to [].
     */
    fun handleAction(action: FeatureMenuItem, clearOnChange: Boolean) {
        AutoTagLogger.debug { "handleAction: clearBackstack=$clearOnChange, action.title=${AppComponentHolder.resources.getString(action.title)}, action=$action, fragment=${action.destination?.fragmentName}, args=${action.destination?.arguments}" }

        val navExtras = action.destination
        val args: Bundle? = navExtras?.arguments
        // The arguments are serialized so that the same action with other arguments counts as a new screen
        val argumentString = if (args != null) {
            val parcel: Parcel = Parcel.obtain()
            args.writeToParcel(parcel, 0)
            val bytes = parcel.marshall()
            // Base64 turns the parcel bytes into a String that can be stored in the state and
            // compared with equals.
            Base64.encodeToString(bytes, 0, bytes.size, Base64.DEFAULT)
        } else null


        // A push happens when either the action or its encoded arguments differ from what is
        // shown; selecting the current screen again with equal arguments changes nothing.
        var pushAction = action != navigationState.value?.currentAction || argumentString != navigationState.value?.currentArguments

        val feature = action.destination
        if (feature != null) {
            val ns = navigationState.value!!
            if (pushAction) {
                // The replaced screen is stacked only when one is shown; from a null currentAction
                // nothing is pushed.
                ns.currentAction?.let {

                    actionStack.push(Pair(it, ns.currentArguments))
                }
                ns.currentAction = action
                ns.currentArguments = argumentString
                navigationState.onNext(ns)
            }
        }
        else {
            action.attachContext(AppComponentHolder.context)
        }

        AutoTagLogger.debug { "handleAction backstack=${actionStack.size}" }

        // Clearing after the push leaves the new screen current with nothing behind it; this also
        // runs for an action without destination when pushAction is true.
        if (clearOnChange && pushAction) {
            actionStack.clear()
        }
    }

    /**
     * Restores the previous screen and returns true, or returns false when nothing is shown or the
     * shown action has the same feature class as the DrawerNavigator feature's navEntry. With an
     * empty stack and a non-root screen shown, currentAction becomes null and true is returned.
     */
    fun navigateBack(): Boolean {
        val emptyBackStack = actionStack.empty()
        val ns = navigationState.value!!
        if (!emptyBackStack || ns.currentAction != null) {
            val oCA = ns.currentAction
            val currentFeature = connectionFeature?.navEntry
            if (oCA == null || (currentFeature != null && currentFeature.featureClass == oCA.featureClass)) {
            } else {
                val restorePair = if (!emptyBackStack) actionStack.pop() else Pair(null, null)
                ns.currentAction = restorePair.first
                ns.currentArguments = restorePair.second
                navigationState.onNext(ns)
                return true
            }
        }
        return false
    }

    override fun onCleared() {
        // Ends every subscription started in init; the observer registered with AppComponentHolder is not
        // removed here.
        subscriptions.dispose()
    }

    companion object {
        /** Read by FilterAdapter / IndexedFunctionAdapter only to initialise this class first; the value is unused there. */
        @JvmField val INITIAL_INDEX: Int = 0
    }
}
