package app.calls

import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.call.callbacks.CallDialogView
import app.call2.CallControllerBase
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import app.dialog.DialogManager
import calrovel.CalroVelFeature
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Presenter of the full-duplex call dialogs. It follows the call's listener: an incoming call opens
 * CalroVelDialogIn, an outgoing one CalroVelDialogOut, and an ended, rejected, cancelled or unanswered call
 * closes the open one. The
 * resumed dialog binds to it (n2) and unbinds on detach (b1); the dialogs' hang-up buttons end the
 * call (r2) and the incoming accept button answers it through the feature (c).
 */
class CalroVelController(private val call: CallControllerBase) {

    enum class CallDirection { INCOMING, OUTGOING }

    /** The full-duplex feature; the dialogs run their actions on it (`c.e(FinishFeatureAction)`). */
    val c: FeatureHelper2<CalroVelFeature> = FeatureHelper2(CalroVelFeature::class.java)

    /** The same feature helper, under the name the deferred dialog actions use. */
    val dialogDelay: FeatureHelper2<CalroVelFeature> get() = c

    /** Which dialog is open; null when none is. */
    var callDirection: CallDirection? = null

    /** The other user's name, shown by the dialog that binds next. */
    var callName: String = ""

    val dialogManager: DialogManager?
        get() = AppComponentHolder.getModule(DialogManager::class.java)

    private var view: CallDialogView? = null

    private val disposables = CompositeDisposable()

    init {
        val listener = call.getListener()
        disposables.add(listener.onIncomingCall()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    callDirection = CallDirection.INCOMING
                    c.useFeature(SetInCallNameLambda(this, user))
                }, { SilentCrashHandler(it) }))
        // As the first commit's CallEventsSubscriber: the outgoing dialog opens when a call that is not direct
        // is initiated, for its first receiver (not on getOutgoingUsers, the call's accept).
        disposables.add(listener.getCallStatusFlow().filter { !it.direct }.map { it.users[0] }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    callDirection = CallDirection.OUTGOING
                    c.useFeature(SetOutCallNameLambda(this, user))
                }, { SilentCrashHandler(it) }))
        // The open dialog closes as the first commit's CallEventsSubscriber dismisses it: the call ended, the
        // incoming call was rejected or cancelled by its caller, the outgoing one cancelled or unanswered.
        disposables.add(Observable.merge(listener.observeEndedCalls(), listener.observeRejectedIncomingCalls(),
                listener.observeCancelledOutgoingCalls(), listener.observeNoAnswerCalls())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ hideDialog() }, { SilentCrashHandler(it) }))
    }

    /** Binds the resumed dialog and shows it the other user's name. */
    fun n2(view: CallDialogView) {
        this.view = view
        view.setUserLabel(callName)
    }

    /** Unbinds the detached dialog. */
    fun b1(view: CallDialogView) {
        if (this.view === view) this.view = null
    }

    /** Hang-up of either dialog: declines the incoming or cancels the outgoing call, then closes it. */
    fun r2() {
        AutoTagLogger.debug(CancelCallLabel)
        when (callDirection) {
            CallDirection.INCOMING -> call.cancelIncomingCall()
            CallDirection.OUTGOING -> call.cancelOutgoingCall()
            else -> call.cancelCall()
        }
        hideDialog()
    }

    private fun hideDialog() {
        AutoTagLogger.debug(HideDialogLabel)
        c.useFeature(ResetCallDirectionLambda(this))
    }

    fun dispose() = disposables.dispose()
}
