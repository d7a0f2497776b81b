/*
 * Presenter state for a video call, shared by the small lambdas in this package. They read
 * roomName and pendingMode to start a session, clear pending and callView on finish, and use
 * requireApi to reach a screen's feature API. Dependencies are resolved lazily: the session API
 * from the app component holder, and the GSM mute use case from Koin.
 */
package app.sensor.events

import androidx.annotation.RequiresApi
import app.context.FeatureController
import app.context.NavScreen
import app.di.AppComponentHolder
import app.model2.UserEntry
import app.util.ViewPresenter
import app.videocall.VideoCallView as VideoCallFeatureApi
import app.videocall.VideoCallSession
import audio.mute.GsmAudioMuteUseCase
import call.session.CallSessionApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

@RequiresApi
class VideoCallViewModel(
    interactor: VideoCallSession,
    feature: FeatureController<out NavScreen>
) : ViewPresenter<VideoCallView>(), KoinComponent {

    /**
     * Resolved on first access, not at construction.
     */
    val apiLazy: Lazy<CallSessionApi> = lazy {
        AppComponentHolder.getModule(CallSessionApi::class.java)
    }
    val feature: FeatureController<out NavScreen> = feature
    /**
     * Starts at false, so each new subscriber gets a value at once.
     */
    var micState: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    var pending = false
    /**
     * No initial value: subscribers see nothing until the first pair, then receive the latest one.
     */
    val modeEvents = BehaviorSubject.create<kotlin.Pair<UserEntry, Boolean>>()
    val stateEvents = BehaviorSubject.create<kotlin.Pair<UserEntry, Boolean>>()
    /**
     * Uses the component's own scope when it is a scoped component, otherwise the global Koin
     * container. SYNCHRONIZED lets only one thread run the resolution.
     */
    val koinLazy: Lazy<GsmAudioMuteUseCase> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (this as KoinComponent).let {
            if (it is KoinScopeComponent) it.scope.get<GsmAudioMuteUseCase>() else it.getKoin().get<GsmAudioMuteUseCase>()
        }
    }
    val subscriptions = CompositeDisposable()
    var callView : VideoCallView? = null
    var roomName = ""
    /**
     * Stays -1 until set, and ForwardPendingLambda passes it on unchanged.
     */
    var pendingMode = -1

    /**
     * A screen of any other type throws ClassCastException.
     */
    fun requireApi(view: NavScreen): VideoCallFeatureApi {
        return view as VideoCallFeatureApi
    }
}
