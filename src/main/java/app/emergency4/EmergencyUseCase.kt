/*
 * Rings the call gateway whenever the emergency feature reports its online or emergency state as
 * true, and relays each such true to callers. createObservable subscribes to the merged streams at
 * once and keeps that subscription in disposer. It returns a subject whose disposal also disposes
 * that subscription.
 */
package app.emergency4

import app.call2.CallControllerBase
import app.context.FeatureHelper2
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.emergency3.EmergencyFeature
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class EmergencyUseCase(
        schedulers: SchedulerProvider,
        private val emergencyGateway: CallControllerBase
) : ObservableUseCase<Boolean, ObservableUseCase.Params>(
        schedulers
) {

    private lateinit var disposer: Disposable
    private val features = FeatureHelper2(EmergencyFeature::class.java)
    /**
     * A PublishSubject delivers only to current subscribers, so trues emitted before the caller
     * subscribes ring the gateway but are not relayed.
     */
    private val emergencySubject = PublishSubject.create<Boolean>()

    override fun createObservable(params: Params): Observable<Boolean> {
        features.useFeature { feature ->
            disposer = feature.observeOnline()
                    .mergeWith(feature.observeEmergencyState())
                    .filter(BooleanIdentity)
                    .subscribe(
                            {
                                // The gateway rings before the value is relayed, so subscribers
                                // see true only after ring returns.
                                emergencyGateway.ring()
                                emergencySubject.onNext(it)
                            },
                            {
                                emergencySubject.onError(it)
                            }
                    )
        }
        return emergencySubject.doOnDispose {
            disposer.dispose()
        }
    }
}
