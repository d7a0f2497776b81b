package app.calls

import android.content.Intent
import app.analytics.AutoTagLogger
import app.audio2.PhoneControl
import app.call.callbacks.CallDialogView
import app.call.log.stopTone
import app.call2.CallControllerBase
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.diff2.SchedulerProvider
import app.dialog.DialogManager
import calls.ActivityIntents
import calls.CallIntentFactory
import calrovel.CalroVelFeature
import com.norvivex.flex.AppSettings2
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Presenter of the full-duplex call dialogs and call screen, driven by
 * [CallEventsSubscriber]: an incoming call opens CalroVelDialogIn, an outgoing one CalroVelDialogOut
 * while its ring-back plays, an answered one closes the dialog and opens CalroVelActivity, and an
 * ended, rejected, cancelled or unanswered call closes the open dialog. The resumed dialog binds to it
 * ([bindView]) and unbinds on detach ([unbindView]); the dialogs' hang-up buttons end the call
 * ([hangUp]) and the incoming accept button answers it through the feature ([callFeature]).
 */
class CalroVelController(private val call: CallControllerBase) : KoinComponent {

    enum class CallDirection { INCOMING, OUTGOING }

    /** The full-duplex feature; the dialogs run their actions on it (`callFeature.useFeature(FinishFeatureAction)`). */
    val callFeature: FeatureHelper2<CalroVelFeature> = FeatureHelper2(CalroVelFeature::class.java)

    /** The same feature helper, under the name the deferred dialog actions use. */
    val dialogDelay: FeatureHelper2<CalroVelFeature> get() = callFeature

    /** Which dialog is open; null when none is. */
    var callDirection: CallDirection? = null

    /** The other user's name, shown by the dialog that binds next. */
    var callName: String = ""

    val dialogManager: DialogManager?
        get() = AppComponentHolder.getModule(DialogManager::class.java)

    val schedulerProvider: SchedulerProvider by inject()

    /** The phone audio, which plays the call's tones. */
    val tonePlayer: PhoneControl by lazy(ResolveCallServiceLambda)

    private val appSettings: AppSettings2 by lazy(ResolveCallViewModelLambda(this))

    /** A message (string resource, argument) for the bound dialog to show. */
    val toastSubject: PublishSubject<Pair<Int, String>> = PublishSubject.create()

    private var view: CallDialogView? = null

    private var messages: Disposable? = null

    fun getCallConfig(): AppSettings2 = appSettings

    /** Binds the resumed dialog and shows it the other user's name; it shows the messages until it unbinds. */
    fun bindView(view: CallDialogView) {
        this.view = view
        view.setUserLabel(callName)
        messages?.dispose()
        messages = toastSubject.subscribe(SendCallInfoLambda(view))
    }

    /** Unbinds the detached dialog. */
    fun unbindView(view: CallDialogView) {
        if (this.view === view) {
            this.view = null
            messages?.dispose()
        }
    }

    /** Hang-up of either dialog: declines the incoming or cancels the outgoing call, then closes it. */
    fun hangUp() {
        AutoTagLogger.debug(CancelCallLabel)
        when (callDirection) {
            CallDirection.INCOMING -> call.cancelIncomingCall()
            CallDirection.OUTGOING -> call.cancelOutgoingCall()
            else -> call.cancelCall()
        }
        hideDialog()
    }

    /** Closes the open dialog. */
    fun hideDialog() {
        AutoTagLogger.debug(HideDialogLabel)
        callFeature.useFeature(ResetCallDirectionLambda(this))
    }

    /** Shows the bound dialog the other user's name, as a call event has set it. */
    fun updateUi() {
        view?.setUserLabel(callName)
    }

    /** The call's prompt is over (ended, rejected, cancelled, unanswered): its ring-back stops. */
    fun dismissUi() {
        tonePlayer.stopTone(14)
    }

    /** The answered call begins: a PTT source still held lets go of the floor, as the half-duplex call's active state does. */
    fun beginActiveCall() {
        val ptt = ResolveCallSettingsProvider()
        if (ptt.isAnyPttSourcePressed()) ptt.setPttRequested(false, -1)
    }

    /** Opens the answered call's screen (CalroVelActivity, [CallIntentFactory.FDX_CALL_ACTIVITY]). */
    fun showActiveCall() {
        ActivityIntents.createClassIntent(CallIntentFactory.FDX_CALL_ACTIVITY, appSettings.appId)?.let {
            AppComponentHolder.context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun dispose() {
        messages?.dispose()
    }
}
