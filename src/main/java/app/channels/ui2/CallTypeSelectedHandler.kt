/*
 * Handles a chosen call type by logging a verbose call type event, then pushing that type into the
 * view model's filterSubject.
 */
package app.channels.ui2

import app.analytics.AutoTagLogger
import app.context.CallType

class CallTypeSelectedHandler(private val fragment: TabletSideFragment) :
    (CallType) -> Unit {

    override fun invoke(param: CallType) {
        val vm = fragment.viewModel

        AutoTagLogger.verbose {
            CallTypeEvent(
                callType = param
            )
        }

        vm.filterSubject.onNext(param)
    }

}
