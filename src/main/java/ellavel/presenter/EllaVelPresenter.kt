/*
 * View model for the call screen that turns four RxJava streams from the screen's call state into
 * LiveData: per-user push-to-talk, camera and mic flags, and the user list. All four are
 * subscribed once in init through viewModelHost.useFeature. Each is observed on the main thread
 * and registered with addDisposable. A matching observer class writes each value into its field.
 * captureConfigChanges is separate and re-applies the call manager's config.
 */
package ellavel.presenter

import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.audio2.PhoneControl
import app.call.log.CallEventSource
import app.call6.CallManager2
import app.context.FeatureController
import app.context.NavScreen
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.model2.UserEntry
import app.provider.UserManager
import app.ptt4.PttManager
import connection.ConnectionApi

class EllaVelPresenter constructor(
    val schedulers: SchedulerProvider,
    val viewModelHost: FeatureController<out NavScreen>,
    val connectionApi: ConnectionApi,
    val userManager: UserManager,
    val miveNix: PttManager,
    val phoneControl: PhoneControl,
    val callManager: CallManager2
) : BaseViewModel() {
    /**
     * Each pair is a user and that user's latest on/off flag; the LiveData keeps only the last
     * value pushed.
     */
    val miveNixLive = MutableLiveData<Pair<UserEntry, Boolean>>()
    val cameraStateLive = MutableLiveData<Pair<UserEntry, Boolean>>()
    val micStateLive = MutableLiveData<Pair<UserEntry, Boolean>>()
    val usersLive = MutableLiveData<List<UserEntry>>()

    /** The push-to-video screen's name for [callManager]. */
    val configProvider: CallManager2 get() = callManager

    init {
        AutoTagLogger.debug { "init" }
        // The screen given by useFeature is cast to CallEventSource, so a screen of any other type
        // throws ClassCastException here.
        viewModelHost.useFeature { screen ->
            addDisposable(
                screen.castToCallApi().getCallState().client.getListener()
                    .miveNixChanges()
                    .observeOn(schedulers.mainThread())
                    .subscribe(
                        MiveNixObserver(this),
                        ErrorReporter
                    )
            )
            addDisposable(
                screen.castToCallApi().getCallState().client.getListener()
                    .cameraStateChanges()
                    .observeOn(schedulers.mainThread())
                    .subscribe(
                        CameraStateObserver(this),
                        ErrorReporter
                    )
            )
            addDisposable(
                screen.castToCallApi().getCallState().client.getListener()
                    .micStateChanges()
                    .observeOn(schedulers.mainThread())
                    .subscribe(
                        MicStateObserver(this),
                        ErrorReporter
                    )
            )

            // The user list stream reports errors through UsersErrorReporter, while the other
            // three use ErrorReporter.
            addDisposable(
                screen.castToCallApi()
                    .getCallState()
                    .userListChanges()
                    .observeOn(schedulers.mainThread())
                    .subscribe(
                        UsersObserver(this),
                        UsersErrorReporter
                    )
            )
        }
    }

    /**
     * Re-applies the call manager's current config to itself; the log records whether self
     * push-to-talk is active in mode 1.
     */
    fun captureConfigChanges() {
        // selfMiveNix() is read twice, and a null result makes the logged flag false.
        AutoTagLogger.debug {
            StringBuilder("captureConfigChanges selfPtt=")
                .append(
                    miveNix.selfMiveNix()?.isActive() == true && miveNix.selfMiveNix()?.mode() == 1
                )
                .toString()
        }
        callManager.applyConfig(callManager.getConfig())
    }


    companion object {
        private fun NavScreen.castToCallApi() = this as CallEventSource
    }
}
