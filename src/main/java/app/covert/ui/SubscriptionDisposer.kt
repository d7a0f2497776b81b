package app.covert.ui

import com.norvivex.flex.app.BootUpReceiver
import io.reactivex.functions.Action

/**
 * BootUpReceiver's doOnComplete: disposes the receiver's pending prepare chain once it completes.
 */
class SubscriptionDisposer(private val receiver: BootUpReceiver) : Action {
    override fun run() {
        receiver.subscription?.dispose()
    }
}
