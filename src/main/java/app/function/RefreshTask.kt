package app.function

import io.reactivex.functions.Action

internal class RefreshTask(private val owner: FunctionReceiver) : Action {
    override fun run() {
        // The ringing is stopped before the call is denied.
        owner.features.cancelRinging()
        owner.features.cancelActiveCall()
    }
}
