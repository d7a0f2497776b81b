/*
 * Turns hardware button broadcasts into calls on a DeviceFeatures controller. SOS and PTT down and
 * up actions are forwarded directly. The multi button is timed: a down starts a timer of the
 * system long-press timeout, a release before it fires counts as a click that completes
 * sharedPresenter, and the timer firing runs the long press, which resubscribes to the
 * controller's SOS button stream. Press state and the SOS subscription live in the companion, so
 * all instances share them.
 */
package button

import app.analytics.AutoTagLogger
import android.content.Context
import android.content.Intent
import android.view.ViewConfiguration
import app.device.BaseIntentReceiver
import app.device.CompletionCallback
import app.device.SimpleCallback
import app.diagnostics.DeviceFeatures
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * The long-press action captures the controller of whichever instance first created sharedState,
 * not necessarily this one.
 */
class ButtonReceiver(private val controller: DeviceFeatures) : BaseIntentReceiver() {

    //region static
    companion object {
        /**
         * Returned by intentFilters; onReceive handles each of these actions.
         */
        private val intentActions = arrayOf(
            "com.ecom.intent.action.PTT_BUTTON_DOWN",
            "com.ecom.intent.action.PTT_BUTTON_UP",
            "com.ecom.intent.action.SOS_BUTTON_DOWN",
            "com.ecom.intent.action.SOS_BUTTON_UP",
            "com.ecom.intent.action.MULTI_BUTTON_UP",
            "com.ecom.intent.action.MULTI_BUTTON_DOWN"
        )

        /**
         * Completed on a multi-button click; if null, the click does nothing.
         */
        var sharedPresenter: CompletionCallback? = null
        /**
         * Notified through ButtonStateHandler on each SOS button emission after a long press.
         */
        var sharedListener: SimpleCallback? = null
        private var sharedState: PressState? = null
        private var sosSubscription: Disposable? = null
    }
    //endregion static

    //region init
    init {
        AutoTagLogger.debug(InitMessage)
        // Only the first instance builds the state; later ones reuse it.
        if (sharedState == null) {
            sharedState = PressState(ReleaseAction) {
                // Each long press replaces the subscription to the SOS button stream; the previous
                // one is disposed first.
                sosSubscription?.dispose()
                sosSubscription = controller.observeSosButton()
                    .subscribe(ButtonStateHandler, UndefinedErrorLogger)
            }
        }
    }
    //endregion init

    //region BaseIntentReceiver implementation
    override fun intentFilters(): Array<String> {
        return intentActions
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or an unlisted action matches no branch and is ignored.
        when (intent?.action) {
            "com.ecom.intent.action.SOS_BUTTON_DOWN" -> controller.toggleEmergency(true)
            "com.ecom.intent.action.SOS_BUTTON_UP" -> controller.toggleEmergencyUp()
            "com.ecom.intent.action.PTT_BUTTON_DOWN" -> controller.onPttDown()
            "com.ecom.intent.action.PTT_BUTTON_UP" -> controller.onPttUp()
            "com.ecom.intent.action.MULTI_BUTTON_DOWN" ->
                sharedState?.apply {
                    // a release before the long-press timeout disposes the timer and counts as a click
                    timerSubscription = Observable.timer(longPressTimeout, TimeUnit.MILLISECONDS)
                        .doOnDispose(onClick)
                        .subscribe({ onLongPress() }, ErrorReporter)
                }
            "com.ecom.intent.action.MULTI_BUTTON_UP" -> {
                // With no earlier down, the timer is null and nothing happens.
                sharedState?.timerSubscription?.dispose()
            }
        }
    }
    //endregion BaseIntentReceiver implementation

    //region classes
    private object InitMessage : () -> String {
        override fun invoke(): String = "init"
    }

    private object ReleaseAction : () -> Unit {
        override fun invoke() {
            sharedPresenter?.onCompleted()
        }
    }

    private class PressState(
        val onClick: () -> Unit,
        val onLongPress: () -> Unit
    ) {
        var timerSubscription: Disposable? = null
        /**
         * Read once when the state is built, in milliseconds, and used as the timer delay.
         */
        val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()
    }

    //endregion classes
}
