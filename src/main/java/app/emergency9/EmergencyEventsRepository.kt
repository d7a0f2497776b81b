package app.emergency9

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import io.reactivex.disposables.CompositeDisposable
import errors.ErrorEvent
import errors.ErrorStateFactory
import feature.FeatureHelper
import gateway.GatewayHelper
import app.talnodex.RenraRexFeature
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Gateway for emergency status updates.
 */
class EmergencyEventsRepository(val gatewayHelper: GatewayHelper) {
  val eventSubject: FeatureHelper<RenraRexFeature> = FeatureHelper<RenraRexFeature>(RenraRexFeature::class.java)
  val eventListSubject: BehaviorSubject<Collection<EmergencyEventData>> = BehaviorSubject.create()
  val errorSubject: PublishSubject<ErrorEvent> = PublishSubject.create()
  val durationSubject: PublishSubject<Long> = PublishSubject.create()
  val updateDisposables: CompositeDisposable = CompositeDisposable()
  val eventDisposables: CompositeDisposable = CompositeDisposable()

  init {
    // Each emitted event replaces the whole list with a one-element list; events are not
    // accumulated.
    gatewayHelper.getEmergencyEvents()
      .map { event: EmergencyEventData ->
        val events = ArrayList<EmergencyEventData>()

        events.add(event)

        events
      }
      .doOnNext { events ->
        eventListSubject.onNext(events)
      }
      .doOnError { throwable ->
        errorSubject.onNext(ErrorStateFactory.create(throwable, null))
      }
      .retryWhen { errors ->
        errors.flatMap { Observable.timer(5, TimeUnit.SECONDS) }
      }
      .subscribe()
  }
}
