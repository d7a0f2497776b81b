/*
 * Ignores the Boolean it receives and shows the presenter's current mode state on the call view.
 */
package app.handlers2

import app.view.CallView
import app.state.LwpState
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class AlarmStateBinder(val view: CallView, val presenter: CalriRenPresenter) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        // The subject must already hold a value when this runs, or the !! throws.
        view.showCallState(presenter.modeStateSubject.value!!)
    }
}
