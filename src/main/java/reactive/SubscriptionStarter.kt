package reactive

import app.device.CompletionCallback
import app.userlist2.FunctionPredicateAdapter
import app.sensorcheck2.EmptyObserverSource
import app.beacon6.ValueMapAdapter
import app.shortcuts2.SwitchConsumer

class SubscriptionStarter(
    val owner: CalriRenFeature
) : CompletionCallback {
    /**
     * Maps each alarm state, captures it through LaunchFeatureCapture, then delivers it to the
     * primary presenter action; errors switch to EmptyObserverSource instead of reaching the
     * subscriber.
     */
    override fun onCompleted() {
        owner.alarmState.observe().map(
            ValueMapAdapter(CalriRenFeature.CalriRenPresenterGetter.instance, 15)
        ).doOnNext(
            FunctionPredicateAdapter(
                CalriRenFeature.LaunchFeatureCapture(owner) as (Any?) -> Any?, 3
            )
        ).onErrorResumeNext(
            EmptyObserverSource.instance
        ).subscribe(
            SwitchConsumer(CalriRenFeature.PresenterPrimaryAction.instance, 5)
        )
    }
}
