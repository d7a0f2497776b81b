/*
 * Keeps the latest emergency event list and reports errors to views. The init subscription wraps
 * each gateway event in a one-element list and pushes it. On error it reports, then resubscribes
 * after 5 s without limit. subscribe routes both subjects to a view on the main thread and wires
 * the mute state through RenraRexFeature. requestEmergency loads one journal page over the first
 * gateway connection. unsubscribe cancels view and request subscriptions.
 */
package app.emergency9

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import io.reactivex.disposables.CompositeDisposable
import app.context.FeatureHelper2
import app.emergency2.EmergencyGateway
import app.errors.ErrorEvent
import app.errors.ErrorStateFactory
import app.view.EmergencyView
import io.reactivex.android.schedulers.AndroidSchedulers
import app.talnodex.RenraRexFeature
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * Gateway for emergency status updates.
 */
class EmergencyEventsRepository(val gatewayHelper: EmergencyGateway) {
  val renraRexFeature: FeatureHelper2<RenraRexFeature> = FeatureHelper2<RenraRexFeature>(RenraRexFeature::class.java)
  val eventListSubject: BehaviorSubject<Collection<EmergencyEventData>> = BehaviorSubject.create()
  val errorSubject: PublishSubject<ErrorEvent> = PublishSubject.create()
  val durationSubject: PublishSubject<Long> = PublishSubject.create()
  val updateDisposables: CompositeDisposable = CompositeDisposable()
  val eventDisposables: CompositeDisposable = CompositeDisposable()

  init {
    // This subscription is not added to either composite, so unsubscribe does not stop it.
    gatewayHelper.emergencyEvents()
      .map { event: EmergencyEventData? ->
        val events = ArrayList<EmergencyEventData>()

        // Each event replaces the shown list with a single entry rather than adding to it. A null
        // event throws here, which triggers the error report and retry.
        events.add(event!!)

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

  /**
   * Shows the event list, its errors and the mute state on the view until unsubscribe.
   */
  fun subscribe(view: EmergencyView) {
    val showEvents = CollectionConsumer(view)
    val showError = StatusConsumer(view)
    // BehaviorSubject replays the last list, so a newly subscribed view shows it at once.
    updateDisposables.add(eventListSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { showEvents(it) })
    // PublishSubject does not replay, so errors emitted before subscribe are not shown.
    updateDisposables.add(errorSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { showError(it) })
    renraRexFeature.useFeature(EventSubscriber(this, view))
  }

  /**
   * Loads one page of the emergency journal from the server into eventListSubject.
   */
  fun requestEmergency(page: Int) {
    // The page number is passed as EmergencyManagerSubscriber's slotId.
    val load = EmergencyManagerSubscriber(page, this)
    val fail = ErrorEventConsumer(this)
    // take(1) uses only the first connection. A failure to obtain it goes to errorSubject.
    updateDisposables.add(gatewayHelper.connections().take(1).subscribe({ load(it) }, { fail(it) }))
  }

  fun unsubscribe() {
    // clear disposes the subscriptions but keeps both composites usable for a later subscribe.
    updateDisposables.clear()
    eventDisposables.clear()
  }
}
