package app.function

import io.reactivex.functions.Action

internal class RefreshTask(private val owner: FunctionReceiver) : Action {
    override fun run() {
        // The alert is stopped before the call is denied.
        owner.features.stopCallAlert()
        owner.features.denyCall()
    }
}
