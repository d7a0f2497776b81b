/*
 * Completes the ping subject as soon as any details value passes, so the trigger stream emits one
 * snapshot at most.
 */
package app.devicedetails

import io.reactivex.subjects.PublishSubject

class CompleteSubscriberAction(
    private val subscriber: PublishSubject<Long>,
) : (DeviceDetails) -> Unit {
    override fun invoke(details: DeviceDetails) {

        subscriber.onComplete()
    }
}
