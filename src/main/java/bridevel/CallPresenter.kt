/*
 * Presents the individual call dialogs. bindView ties a dialog to the presenter: view actions and
 * error codes run on the main thread until that dialog detaches, and the stored contactName is
 * shown at once. The dialog handlers set contactName before opening a dialog, so the name must be
 * assigned before bindView runs. requestCallState queues work that needs the view, then removes
 * the incoming or outgoing dialog and tells the feature's call controller. Whenever a GSM call is
 * reported as established, the controller's onGsmCall runs, and toast resource ids are shown from
 * the app context for the presenter's whole life.
 */
package bridevel

import android.widget.Toast
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.call.BrideVelFeature
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.util.ViewPresenter
import audio.mute.GsmAudioMuteUseCase
import contract.CallDialogContract as CallHostView
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.features.individual_call.view.BrideVelDialogIn
import com.norvivex.flex.features.individual_call.view.BrideVelDialogOut
import app.domain.ObservableUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CallPresenter : ViewPresenter<CallHostView>(), KoinComponent {

    companion object {
        internal const val STATE_IDLE = 0
    }

    internal val featureLazy = inject<AppSettings2>()
    internal var featureRelay = FeatureHelper2(BrideVelFeature::class.java)

    /**
     * Functions that need the bound view. A PublishSubject keeps nothing, so an action emitted
     * while no view is subscribed is dropped.
     */
    private val viewActions = PublishSubject.create<(CallHostView) -> Unit>()
    var contactName: String = ""

    /**
     * Int codes handed to the bound view's notifyUser on the main thread, only while a view is
     * bound.
     */
    val errorMessages = PublishSubject.create<Int>()

    /**
     * String resource ids, each shown as a short toast by the init block whether or not a view is
     * bound.
     */
    val toastResIds = PublishSubject.create<Int>()

    /**
     * Read once at construction, and the !! throws if AppComponentHolder has no component yet. A
     * null DialogManager makes every dialog add and remove below a no-op.
     */
    val navigator: DialogManager? =
        AppComponentHolder.component!!.getComponent(DialogManager::class.java)
    private val callManager: GsmAudioMuteUseCase by inject()

    fun bindView(view: CallHostView) {
        viewActions
            .compose(untilDetached(view))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { it(view) }

        errorMessages
            .compose(untilDetached(view))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(view::notifyUser)

        view.showContactName(contactName)


        // Each time the GSM call query reports established, the feature's controller is told, which
        // drops the individual call.
        callManager.execute(ObservableUseCase.NoParams())
            .compose(untilDetached(view))
            .subscribe({ established ->
                if (established) {
                    val logLevel = STATE_IDLE
                    Logger2.debug("a", "init onGsmCall Established")
                    featureRelay.useFeature { facade -> facade.callController.onGsmCall() }
                }
            }, { SilentCrashHandler(it) })
    }

    fun endCall() {
        // Passes true to setMuted, the call response that the view's accept(true) also sends.
        featureRelay.useFeature { it.callController.setMuted(true) }
    }

    fun requestCallState() {
        // Whether the call is incoming is asked of the view, so this check runs inside viewActions
        // on the main thread.
        viewActions.onNext { view ->
            val isOn = view.isIncomingCall()
            featureRelay.useFeature { controller ->
                if (isOn) {
                    Logger2.debug("a", "removeCallDialogIn")
                    navigator?.removeDialog(BrideVelDialogIn::class.java)
                    controller.callController.setMuted(false)

                } else {
                    navigator?.removeDialog(BrideVelDialogOut::class.java)
                    controller.callController.showOutgoingCall()
                }
            }
        }
    }

    /** A call dialog started: it is bound ([bindView]). */
    fun onViewStarted(view: CallHostView) = bindView(view)

    /** A call dialog resumed: it is the view this presenter works for. */
    fun onViewResumed(view: CallHostView) = onValue(view)

    /** The dialog's accept: the answer is sent as accepted ([endCall]: setMuted(true) fires CallOutMessage, the accept). */
    fun acceptCall() = endCall()

    /** The dialog's decline: the dialog goes and the call is refused or cancelled ([requestCallState]). */
    fun declineCall() = requestCallState()

    init {
        // This subscription is never disposed, so it lasts as long as the subject.
        toastResIds.observeOn(AndroidSchedulers.mainThread()).subscribe {
            val context = AppComponentHolder.context
            Toast.makeText(context, context.getString(it), Toast.LENGTH_SHORT).show()
        }
    }
}
