package app.sensor.events

import androidx.annotation.RequiresApi
import app.context.FeatureController
import app.context.NavScreen
import app.di.AppComponentHolder
import app.model2.UserEntry
import app.util.ViewPresenter
import app.videocall.VideoCallFeatureApi
import app.videocall.VideoCallSession
import audio.mute.GsmAudioMuteUseCase
import call.session.CallSessionApi
import ks.KoinComponent
import ks.KoinScopeComponent

@RequiresApi
class VideoCallViewModel(
    interactor: VideoCallSession,
    feature: FeatureController<out NavScreen>
) : ViewPresenter(), KoinComponent {

    val apiLazy: Lazy<CallSessionApi> = lazy {
        AppComponentHolder.getModule(CallSessionApi::class.java)
    }
    val feature: FeatureController<out NavScreen> = feature
    var micState: br.a_2<Boolean> = br.a_2.c(false)
    var pending = false
    /**
     * Pair of user and flag, read by CallStateForwarder as user and in-call state.
     */
    val modeEvents = br.a_2<kotlin.Pair<UserEntry, Boolean>>()
    val stateEvents = br.a_2<kotlin.Pair<UserEntry, Boolean>>()
    /**
     * Synchronized so concurrent first reads create the use case once; uses the scope when this is
     * a KoinScopeComponent.
     */
    val koinLazy: Lazy<GsmAudioMuteUseCase> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (this as KoinComponent).let {
            if (it is KoinScopeComponent) it.scope.get<GsmAudioMuteUseCase>() else it.getKoin().get<GsmAudioMuteUseCase>()
        }
    }
    val subscriptions = fq.a_2()
    var callView : VideoCallView? = null
    var roomName = ""
    /**
     * -1 and an empty room name mean no session has been requested yet.
     */
    var pendingMode = -1

    /**
     * Throws ClassCastException when the screen does not implement VideoCallFeatureApi.
     */
    fun requireApi(view: NavScreen): VideoCallFeatureApi {
        return view as VideoCallFeatureApi
    }
}
