/*
 * Decides where a panel sits for each screen and feeds that panel's state to a view. The presenter
 * turns feature status, settings, vehicle state, mute and audio controller streams and Bluetooth
 * state into BehaviorSubjects, and init wires those into the CallViewModel's subjects. bindView
 * then subscribes the view to the view-model streams, mostly on navigator.mainThread().
 * Subscriptions live in two CompositeDisposables, this presenter's and the view model's: stop
 * releases both, while unbindView releases only the view model's.
 */
package app.talnodex

import android.content.SharedPreferences
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.audiobutton.AudioRoute
import app.audiobutton.AudioToggleController
import app.bringtofront2.MuteButtonFeature
import app.bringtofront2.MuteController
import app.bringtofront2.MuteState
import app.call.controls.CallStateSubscriber
import app.call.controls.CallViewModel
import app.channels.ui.ChannelListFragment
import app.chat2.ChatFragment
import app.chat5.ChatListFragment
import app.di2.ModuleClassIndex
import app.domain.ObservableUseCase
import app.emergency.events.EmergencyEventsFragment
import app.emergency.events2.EmergencyListFragment
import app.emergency3.EmergencyFeature
import app.emergency4.FeatureUpdateUseCase
import app.features.FeatureManager
import app.history.ui.HistoryListFragment
import app.renrarex.RenraRexView
import app.list.TaskListFragment
import app.lwp.settings.LwpSettingsFragment
import map.fragment.MapFragment
import app.messagelist.MessageListFragment
import app.model2.repeatPttMode
import app.model2.isTfmbEnabled
import com.norvivex.flex.SettingsStore
import app.channel.DownloadTask
import app.profile.avatar.AvatarFragment
import app.provider.UserManager
import app.settings2.E2eeSettingsFragment
import app.stream.NetworkCameraApi
import app.userlist2.ReceiverListFragment
import com.norvivex.flex.AppSettings
import com.norvivex.flex.service.bluetooth.BluetoothInteractor
import debugtools2.DebugToolsFragment
import welsafen.PelleTiaHostFragment
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import reactive.CalriRenScreen
import shortcuts2.ShortcutsFragment
import ui.spinner.SpinnerDialog
import ui.spinner.SpinnerPicker
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.rxkotlin.plusAssign

/**
 * Construction itself starts every subscription in init, so the controllers and feature streams
 * are live before any view is bound.
 */
class RenraRexPresenter(
    moduleClassIndex: ModuleClassIndex,
    previewGenerator: DownloadTask,
    private val profileProvider: UserManager,
    val settingsStore: SettingsStore,
    featureManager: FeatureManager,
    featureUpdateUseCase: FeatureUpdateUseCase,
    private val bluetoothInteractor: BluetoothInteractor
) : DisplayPositionHolder, KoinComponent {

    /**
     * Resolved from Koin on first access under a lock. The default of handsFreeActiveSubject below
     * reads handsFree.isMuted(), so the MuteController is fetched during construction. The
     * AudioToggleController waits until init reaches the audio step.
     */
    private val handsFreeLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<MuteController>() }
    private val audioLazy =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AudioToggleController>() }

    private val handsFree: MuteController
        get() = handsFreeLazy.value

    private val audio: AudioToggleController
        get() = audioLazy.value

    // Classes for which the panel is hidden.
    private val hiddenClasses = listOf(
        DebugToolsFragment::class.java.name,
        LwpSettingsFragment::class.java.name,
        SpinnerDialog::class.java.name,
        SpinnerPicker::class.java.name,
        EmergencyEventsFragment::class.java.name
    )

    /**
     * Screens that get BOTTOM_SMALL_PADDING; these are checked after hiddenClasses, so a name in
     * both lists is hidden.
     */
    private val bottomSmallPaddingClasses = listOf(
        MessageListFragment::class.java.name
    )

    /**
     * Screens that get BOTTOM_EXCEPT_LANDSCAPE; these are checked last, so a name that is also in
     * another list takes that list's mode.
     */
    private val bottomExceptLandscapeClasses = listOf(
        MapFragment::class.java.name,
        CalriRenScreen::class.java.name
    )

    // Classes for which the panel is shown at the bottom.
    private val bottomClasses: List<String> = mutableListOf<String>().apply {
        // Fixed fragment names plus whatever class names moduleClassIndex reports for
        // NetworkCameraApi and ChatFragment. The mutable builder is logged once and then copied
        // with toList, so the stored list is read-only.
        add(ChannelListFragment::class.java.name)
        add(ChatListFragment::class.java.name)
        add(ReceiverListFragment::class.java.name)
        add(ShortcutsFragment::class.java.name)
        add(TaskListFragment::class.java.name)
        add(HistoryListFragment::class.java.name)
        add(EmergencyListFragment::class.java.name)
        add(AvatarFragment::class.java.name)
        add(PelleTiaHostFragment::class.java.name)
        add(E2eeSettingsFragment::class.java.name)
        addAll(moduleClassIndex.getDependencies(NetworkCameraApi::class.java))
        addAll(moduleClassIndex.getDependencies(ChatFragment::class.java))
    }
        .also { AutoTagLogger.verbose { "classesWithBottomDisplayPosition=$it" } }
        .toList()

    /**
     * The onDispose callback flips Bluetooth audio: if isAudioOn() is true it switches audio off,
     * otherwise it switches audio on.
     */
    private val viewModel: CallViewModel =
        CallViewModel(previewGenerator, profileProvider, onDispose = {
            if (bluetoothInteractor.isAudioOn()) {
                bluetoothInteractor.switchAudioOff()
            } else {
                bluetoothInteractor.switchAudioOn()
            }
        })

    /**
     * Every subject starts with a value, so combineLatest in init emits as soon as it subscribes
     * instead of waiting for each source to produce one.
     */
    private val connectionSubject = BehaviorSubject.createDefault(false)

    private val showEmergencySubject = BehaviorSubject.createDefault(false)

    private val handsFreeSubject = BehaviorSubject.createDefault(false)

    private val handsFreeEnabledSubject = BehaviorSubject.createDefault(false)

    /**
     * Seeded from the controller directly; init pushes the value again once its forwarding
     * subscriber exists.
     */
    private val handsFreeActiveSubject = BehaviorSubject.createDefault(handsFree.isMuted())

    private val audioEnabledSubject = BehaviorSubject.createDefault(false)

    private val audioActiveSubject = BehaviorSubject.createDefault(false)

    private val vehicleStateSubject = BehaviorSubject.createDefault(false)

    private val visibleSubject = BehaviorSubject.createDefault(false)

    private val bluetoothSubject = BehaviorSubject.createDefault(false)

    /**
     * Holds the subscriptions from init and, because bindView adds to this container too, the view
     * bindings; only stop clears it.
     */
    private val disposables = CompositeDisposable()

    init {
        AutoTagLogger.debug { "init" }
        // Seeds the emergency flag from settings, so the first combined visibility value reflects
        // the saved setting.
        showEmergencySubject.onNext(settingsStore.isRenraRexShowEmergency())

        settingsStore.isRenraRexShowContext()

        // Feature status events are routed by class. EmergencyFeature sets the connection flag
        // from enabled. MuteButtonFeature re-reads isTfmbEnabled from the current user rather than
        // using the event's flag. Any other feature is ignored.
        disposables.add(featureManager.observeStatus().subscribe({
            if (it.featureClass == EmergencyFeature::class.java) {
                AutoTagLogger.debug { it.toString() }
                connectionSubject.onNext(it.enabled)
            } else if (it.featureClass == MuteButtonFeature::class.java) {
                handsFreeEnabledSubject.onNext(profileProvider.currentUser.isTfmbEnabled)
            }
        }, { SilentCrashHandler(it) }))

        // The panel is visible only when all three hold. For example, connected=true,
        // showEmergency=true and vehicleState=false give true, while vehicleState=true gives false
        // whatever the others are. The result drives both viewModel.audioEnabled and
        // visibleSubject.
        disposables.add(Observable.combineLatest(connectionSubject, showEmergencySubject, vehicleStateSubject)
        { connected, showEmergency, vehicleState ->
            AutoTagLogger.debug { "connected=$connected showEmergency=$showEmergency vehicleState=$vehicleState" }
            connected && showEmergency && !vehicleState
        }.subscribe {
            AutoTagLogger.debug { "visible=$it" }
            viewModel.audioEnabled.onNext(it)
            visibleSubject.onNext(it)
        })

        // Vehicle state arrives from the use case invoked with NoParams, and each value
        // re-evaluates visibility through vehicleStateSubject.
        disposables.plusAssign(featureUpdateUseCase(ObservableUseCase.NoParams()).subscribe({
            AutoTagLogger.debug { "vehicleState=$it" }
            vehicleStateSubject.onNext(it)
        }, { SilentCrashHandler(it) }))

        // Seeds the hands-free setting; onSharedPreferenceChanged refreshes it later.
        handsFreeSubject.onNext(settingsStore.isBtHandsFree())

        // zipWith pairs each Bluetooth state with one 300 ms interval tick. States are therefore
        // delivered at most once per tick and queued if they arrive faster, and the first one
        // passes no earlier than 300 ms after subscribing. Each result, combined with the
        // hands-free flag, is mapped by BtStateToButtonMapper into panelState.
        disposables.plusAssign(Observable.combineLatest(
            handsFreeSubject,
            bluetoothInteractor.currentState().zipWith(
                Observable.interval(300, TimeUnit.MILLISECONDS)
            ) { t1: BluetoothInteractor.BtState, _: Long -> t1 },
            { handsFree, audioActive ->
                BtStateToButtonMapper(handsFree, audioActive)
            }).subscribe({
            viewModel.panelState.onNext(it)
        }, { SilentCrashHandler(it) }))

        // These four subscriptions copy presenter flags into view-model subjects: hands-free
        // enabled to videoEnabled, hands-free active to screenShared, audio enabled to handRaised,
        // and audio active to micMuted. The two enabled flags drop repeated values.
        disposables.plusAssign(handsFreeEnabledSubject.distinctUntilChanged().subscribe({
            viewModel.videoEnabled.onNext(it)
        }, { SilentCrashHandler(it) }))

        disposables.plusAssign(handsFreeActiveSubject.subscribe({
            viewModel.screenShared.onNext(it)
        }, { SilentCrashHandler(it) }))

        disposables.plusAssign(audioEnabledSubject.distinctUntilChanged().subscribe({
            viewModel.handRaised.onNext(it)
        }, { SilentCrashHandler(it) }))

        disposables.plusAssign(audioActiveSubject.subscribe({
            viewModel.micMuted.onNext(it)
        }, { SilentCrashHandler(it) }))

        AutoTagLogger.debug { "init mute enable=${handsFree.isEnabled()} active=${handsFree.isMuted()}" }
        // Current controller values are pushed only after the forwarding subscriptions exist, so
        // the view model receives them; this replaces the default false of
        // handsFreeEnabledSubject.
        handsFreeEnabledSubject.onNext(handsFree.isEnabled())
        handsFreeActiveSubject.onNext(handsFree.isMuted())

        // Later mute changes map to true only for MuteState.ACTIVE.
        disposables.plusAssign(handsFree.stateStream().map { it == MuteState.ACTIVE }.subscribe({
            handsFreeActiveSubject.onNext(it)
        }, { SilentCrashHandler(it) }))

        AutoTagLogger.debug { "init audio enable=${audio.isEnabled} active=${audio.isAudioOn()}" }
        audioEnabledSubject.onNext(audio.isEnabled)
        audioActiveSubject.onNext(audio.isAudioOn())

        // Audio counts as active only while the route is AudioRoute.ACCESSORY.
        disposables.plusAssign(audio.observeState().map { it == AudioRoute.ACCESSORY }
            .subscribe({
                audioActiveSubject.onNext(it)
            }, { SilentCrashHandler(it) }))

        // Any change to this preference key re-reads isToggleAudioEnabled; errors here are logged
        // rather than passed to SilentCrashHandler.
        disposables.plusAssign(settingsStore.observePreference("toggle_audio_enable").subscribe({
            AutoTagLogger.debug { "toggle_audio_enable changed" }
            audioEnabledSubject.onNext(settingsStore.isToggleAudioEnabled())
        }, { AutoTagLogger.error { "toggle_audio_enable error: $it" } }))
    }

    /**
     * Subscribes the view to the view model's streams and returns that view model.
     * participantsState, audioEvents and indexEvents are not moved to navigator.mainThread();
     * indexEvents values are handed to view.runOnUiThread instead. Each subscription goes into
     * this presenter's disposables.
     */
    override fun bindView(view: RenraRexView): CallViewModel {
        AutoTagLogger.debug { "bindView" }
        viewModel.run {
            disposables.add(participantsState.subscribe({
                view.setButtons(
                    it
                )
            }, { SilentCrashHandler(it) }))

            disposables.add(audioEnabled.observeOn(navigator.mainThread())
                .subscribe({ mute -> view.setEmergencyVisible(mute) }) { SilentCrashHandler(it) })

            disposables.add(videoEnabled.observeOn(navigator.mainThread())
                .subscribe({ enable -> view.setMuteVisible(enable) }, { SilentCrashHandler(it) }))

            disposables.add(screenShared.observeOn(navigator.mainThread())
                .subscribe({ enable -> view.setMuteButton(enable) }, { SilentCrashHandler(it) }))

            disposables.add(handRaised.observeOn(navigator.mainThread())
                .subscribe({ enable -> view.setToggleAudioVisible(enable) }, { SilentCrashHandler(it) }))

            disposables.add(micMuted.observeOn(navigator.mainThread())
                .subscribe({ enable -> view.setToggleAudioButton(enable) }) { SilentCrashHandler(it) })

            booleanStateHolder.let {
                // Inside run, this is the view model, so CallStateSubscriber receives both the
                // view model and the view.
                it.useFeature(CallStateSubscriber(this, view))
            }

            disposables.add(panelState.observeOn(navigator.mainThread())
                .subscribe({ view.setBtState(it) }) { SilentCrashHandler(it) })

            disposables.add(audioEvents.subscribe({
                view.setVideoRecVisible(it)
            }, { SilentCrashHandler(it) }))

            disposables.add(indexEvents.subscribe({
                view.runOnUiThread(it)
            }, { SilentCrashHandler(it) }))
        }
        return viewModel
    }

    /**
     * Clears only viewModel.disposables; the subscriptions bindView added stay in this presenter's
     * container until stop.
     */
    override fun unbindView() {
        AutoTagLogger.debug { "unbindView" }
        viewModel.disposables.clear()
    }

    /**
     * Ends every subscription held by this presenter and its view model; the subjects themselves
     * are not completed and keep their last values.
     */
    override fun stop() {
        AutoTagLogger.debug { "stop" }
        disposables.clear()
        viewModel.disposables.clear()
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
        AutoTagLogger.debug { "onSharedPreferenceChanged key=$key" }
        // Both Bluetooth keys re-read the same isBtHandsFree value. A null key or any other key
        // matches no branch and changes nothing.
        when (key) {
            "bt_device_uuid" -> {
                handsFreeSubject.onNext(settingsStore.isBtHandsFree())
            }
            "bt_hands_free" -> {
                handsFreeSubject.onNext(settingsStore.isBtHandsFree())
            }
            "hot_buttons_show_emergency" -> {
                showEmergencySubject.onNext(settingsStore.isRenraRexShowEmergency())
            }
            "hot_buttons_show_context" -> {
                settingsStore.isRenraRexShowContext()
            }
        }
    }

    /**
     * Returns the first rule that matches, in this order: blank name, hidden, small padding,
     * bottom list, bottom except landscape, else DEFAULT. For a name in bottomClasses such as
     * ChatListFragment, a visible keyboard gives BOTTOM and a hidden one gives BOTTOM_NO_PADDING.
     */
    override fun getDisplayPosition(clazz: String, isKeyboardVisible: Boolean): DisplayPositionHolder.DisplayMode {
        // A blank class name means no screen is known yet; only the MY_NORVIVEX variant docks the
        // panel at the bottom in that case, every other variant falls back to DEFAULT.
        if (clazz.isBlank() && profileProvider.currentUser.repeatPttMode == AppSettings.RepeatPttMode.MY_NORVIVEX) return DisplayPositionHolder.DisplayMode.BOTTOM
        if (clazz.isBlank()) return DisplayPositionHolder.DisplayMode.DEFAULT
        if (hiddenClasses.contains(clazz)) return DisplayPositionHolder.DisplayMode.HIDDEN
        if (bottomSmallPaddingClasses.contains(clazz)) return DisplayPositionHolder.DisplayMode.BOTTOM_SMALL_PADDING
        if (bottomClasses.contains(clazz)) {
            if (isKeyboardVisible)
                return DisplayPositionHolder.DisplayMode.BOTTOM
            return DisplayPositionHolder.DisplayMode.BOTTOM_NO_PADDING
        }

        if (bottomExceptLandscapeClasses.contains(clazz))
            return DisplayPositionHolder.DisplayMode.BOTTOM_EXCEPT_LANDSCAPE
        return DisplayPositionHolder.DisplayMode.DEFAULT
    }

    /**
     * New subscribers get the current value at once, because the subject replays its latest item,
     * and after that only changes: emissions false, false, true arrive as false, true.
     */
    override fun observeVisible(): Observable<Boolean> {
        return visibleSubject.distinctUntilChanged()
    }

}
