/*
 * When invoked with a screen that is a BooleanStateHolder, subscribes to its enabled stream and
 * sends each Boolean to the view's setVideoRecVisible after a debug log line.
 */
package app.call.controls

import app.analytics.AutoTagLogger
import app.context.NavScreen
import app.dispatch2.ConsumerDispatcher
import app.renrarex.RenraRexView
import unnamed.BooleanStateHolder

class CallStateSubscriber(
    private val owner: CallViewModel,
    private val presenter: RenraRexView,
) : Function1<NavScreen, Unit> {
    override fun invoke(p1: NavScreen) {
        val videoRecordHandler: (Boolean) -> Unit = { active ->
            AutoTagLogger.debug { "bindView toggleVideoRecordButtonActive=" + active }
            presenter.setVideoRecVisible(active)
        }
        val disposables = owner.disposables
        // Values are delivered on the scheduler that the owner's navigator returns from
        // mainThread().
        val observable = (p1 as BooleanStateHolder).enabledStream().observeOn(owner.navigator.mainThread())
        val callStateDispatcher = ConsumerDispatcher(videoRecordHandler, 19)
        val onError: (Throwable) -> Unit = ThrowableAlerter
        // Each invoke adds one more subscription to the owner's CompositeDisposable, which ends
        // when that container is cleared or disposed; errors go to ThrowableAlerter.
        disposables.add(observable.subscribe(callStateDispatcher, ConsumerDispatcher(onError, 20)))
    }
}
