/*
 * Holds the live state of a video call screen: the users in the call and whether the control panel
 * should show. During init, with the feature from featureApi, it subscribes to the talk state
 * stream, the call session state and the session's listener events, delivering each on the main
 * thread. All three subscriptions are added to the base model's disposables. onUserInteraction
 * shows the panel and, while anyone in the list has PTT on, hides it again after seven seconds of
 * no further interaction.
 */
package app.ptt.call

import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.audio2.PhoneControl
import app.bringtofront2.MuteController
import app.call4.CalledUser
import app.context.FeatureController
import app.context.NavScreen
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import io.reactivex.disposables.Disposable
import app.provider.UserManager
import app.ptt4.PttManager
import app.dorretix.DorreTixFeatureApi
import app.call6.CallManager2
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class PtvMViewModel(
    selfPtt: Boolean,
    private val featureApi: FeatureController<NavScreen>,
    val callConfig: UserManager,
    val selfPttRepository: PttManager,
    val usersRepository: PhoneControl,
    val videoCallController: CallManager2,
    private val schedulers: SchedulerProvider,
    internal val talkRepository: MuteController
) : BaseViewModel() {

    /**
     * Filled by the session subscriptions; onUserInteraction and selfPtt read its current value
     * and treat null as no one talking.
     */
    val usersLiveData = MutableLiveData<List<CalledUser>>()
    /**
     * Starts true, so the control panel is shown until a timer hides it.
     */
    val talkingLiveData = MutableLiveData(true)
    /**
     * Holds only the latest hide timer, so one countdown is pending at a time.
     */
    private var talkSubscription: Disposable? = null
    var zoom: Float = 1.0f

    init {
        AutoTagLogger.debug { "init isInitiator=$selfPtt" }
        featureApi.useFeature {
            talkRepository
                .stateStream()
                .observeOn(schedulers.mainThread())
                .subscribe(RefreshTalkingUsersLambda(this)::invoke, ReportErrorLambda.instance::invoke)
                .also { addDisposable(it) }

            it.asPtvMApi().getCallSession()
                .observeState()
                .observeOn(schedulers.mainThread())
                .subscribe(SyncSessionUsersLambda(this)::invoke)
                .also { addDisposable(it) }

            // distinctUntilChanged drops a listener value equal to the one just before it.
            it.asPtvMApi().getCallSession()
                .eventSource
                .getListener()
                .observe()
                .distinctUntilChanged()
                .observeOn(schedulers.mainThread())
                .subscribe(MergeTalkingUsersLambda(this)::invoke, ReportErrorLambda3.instance::invoke)
                .also { addDisposable(it) }
        }
    }

    override fun onCleared() {
        AutoTagLogger.debug(ClearedLogger)
        super.onCleared()
    }

    fun onCaptureConfigChanges() {
        AutoTagLogger.debug { "onCaptureConfigChanges selfPtt=${selfPtt()}" }
        // Re-applies the controller's current config, so capture picks up the new configuration
        // without changing its settings.
        videoCallController.reconfigure(videoCallController.config)
    }

    fun onUserInteraction() {
        val usersAreTalking = usersLiveData.value?.any { it.isPttOn } ?: false
        AutoTagLogger.debug { "onUserInteraction usersAreTalking=$usersAreTalking" }

        // Disposing the old timer restarts the countdown: a touch at 0 s hides at 7 s, while
        // another touch at 5 s moves the hide to 12 s.
        talkSubscription?.dispose()
        if (usersAreTalking) {
            Observable
                .timer(7, TimeUnit.SECONDS, schedulers.computation2())
                .doOnSubscribe {
                    AutoTagLogger.verbose(ControlPanelShowLogLambda.instance)
                    // postValue lets these updates come from whatever thread the scheduler runs
                    // them on.
                    talkingLiveData.postValue(true)
                }
                .subscribe({
                    AutoTagLogger.verbose(ControlPanelHideLogLambda.instance)
                    talkingLiveData.postValue(false)
                }, ErrorLogger)
                .also { talkSubscription = it }
        } else {
            // With no one talking the panel stays visible and no timer is left pending.
            talkingLiveData.postValue(true)
        }
    }

    private fun NavScreen.asPtvMApi(): DorreTixFeatureApi {
        // Throws ClassCastException if the feature does not implement DorreTixFeatureApi.
        return this as DorreTixFeatureApi
    }

    // True when a listed service user has PTT on and the call state is active with status 1.
    private fun PtvMViewModel.selfPtt(): Boolean {
        val contactSpeaking = usersLiveData.value?.any { it.user.serviceUser && it.isPttOn } ?: false
        if (!contactSpeaking) {
            return false
        }
        val callReady = selfPttRepository.currentState.isActive() &&
            selfPttRepository.currentState.getMode() == 1
        return callReady
    }

    object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(item: Throwable) {
            // Builds a SilentCrashHandler from the error instead of letting the subscription fail
            // without a handler.
            SilentCrashHandler(item)
        }
    }

    object ClearedLogger : () -> String {
        override fun invoke(): String = "onCleared"
    }

}
