/*
 * Action for CallAccept that calls acceptRinging on the receiver's features.
 */
package app.function

import io.reactivex.functions.Action

internal class ResumeTask(private val owner: FunctionReceiver) : Action {
    override fun run() {
        owner.features.acceptRinging()
    }
}
