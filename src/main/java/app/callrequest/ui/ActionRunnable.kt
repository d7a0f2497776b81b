/*
 * An Rx Action whose run flips a ViewFlipperFragment's tile back one page for type 0, or else
 * emits EndCallLambda on a controller's missedCallSubject; target is cast to suit the type.
 */
package app.callrequest.ui

import app.call3.EndCallLambda
import app.call3.BrideVelController
import io.reactivex.functions.Action

class ActionRunnable(
    private val target: Any,
    private val type: Int
) : Action {
    override fun run() {
        when (type) {
            0 ->
                (target as ViewFlipperFragment)
                    .binding
                    .flipper
                    .showPrevious()

            else ->
                (target as BrideVelController).missedCallSubject.emit(EndCallLambda)
        }
    }
}
