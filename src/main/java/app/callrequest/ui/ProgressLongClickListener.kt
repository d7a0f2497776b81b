/*
 * Turns a long press on the call request tile into a timed hold. Ticks every 5 ms are moved to the
 * stateHolder's main-thread scheduler before they touch the wheel. The tile flips forward on start
 * and back when the hold is disposed or ends.
 */
package app.callrequest.ui

import android.view.View
import app.analytics.AutoTagLogger
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class ProgressLongClickListener(
    private val callRequestView: ViewFlipperFragment
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        AutoTagLogger.debug { "onClick" }

        val isCancelled = false

        // Fills the progress wheel while the tile is held; a full turn completes the request
        callRequestView.subscription =
            Observable.interval(
                5L,
                TimeUnit.MILLISECONDS
            )
                .observeOn(callRequestView.stateHolder.mainThread())
                .map(ConstantTwoMapper)
                .takeWhile {
                    // This check runs before doOnNext, so the first tick that finds progress at
                    // 360 completes the stream without incrementing. If incrementProgress adds its
                    // argument, 180 ticks reach 360, about 0.9 s.
                    !isCancelled &&
                        callRequestView
                            .binding
                            .callreqWheel
                            .progress < 360
                }
                .doOnSubscribe {
                    // Each hold flips to the wheel page and resets progress, so it always fills
                    // from 0.
                    callRequestView.binding.flipper.showNext()
                    callRequestView.binding.callreqWheel.progress = 0
                }
                .doOnDispose(
                    ActionRunnable(callRequestView, 0)
                )
                .doOnTerminate {
                    // On completion this runs before doOnComplete, so the tile has flipped back by
                    // the time onProgressComplete runs.
                    callRequestView.binding.flipper.showPrevious()
                }
                .doOnNext(
                    callRequestView.binding.callreqWheel::incrementProgress
                )
                .doOnComplete {
                    callRequestView.onProgressComplete()
                }
                .subscribe()
        return true
    }
}
