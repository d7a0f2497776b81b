/*
 * Each onResult call subscribes to the owner's alarm state, maps each value, runs two side-effect
 * steps on it, and replaces any error with EmptyObservable.instance.
 */
package reactive

import app.device.SimpleCallback
import app.beacon6.StateMapAdapter
import app.callrequest.CallbackAdapter
import app.handlers2.EmptyObservable
import io.reactivex.functions.Consumer

class SubscriptionRefresher(
    val owner: CalriRenFeature
) : SimpleCallback {
    override fun onResult() {
        // IndexedFunctionAdapter with index 0 passes every mapped value to LaunchFeatureRelay;
        // subscribe() takes no consumer, so the doOnNext steps do all the work.
        owner.alarmState.observe().map(
            StateMapAdapter(CalriRenFeature.CalriRenPresenterLookup.instance, 17)
        ).doOnNext(
            CallbackAdapter(CalriRenFeature.PresenterSecondaryAction.instance, 6)
        ).doOnNext(
            IndexedFunctionAdapter(CalriRenFeature.LaunchFeatureRelay(owner) as (Any?) -> Any?, 0) as Consumer<Any?>
        ).onErrorResumeNext(
            EmptyObservable.instance
        ).subscribe()
    }
}
