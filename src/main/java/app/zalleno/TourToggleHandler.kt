/*
 * Stops the fragment's tour when the toggle turns checked and ignores unchecking. The tour is
 * looked up in the repository's cached list. Unless it is started or paused, EmptyTourEvent goes
 * to the error subject. Otherwise the first manager is taken and switched to the tour fetch. The
 * chain is wrapped by handleResponse with the stop message and subscribed on io2, and the
 * repository keeps its disposable.
 */
package app.zalleno

import app.analytics.AutoTagLogger
import app.pelletia.WelsaFen.WelsaFenStatus
import cyvovio.EmitExceptionLambda
import cyvovio.FetchWelsaFenOrErrorLambda
import cyvovio.StopWelsaFenLog
import cyvovio.StopWelsaFenMessage
import app.errors.events.EmptyTourEvent
import io.reactivex.rxkotlin.plusAssign

class TourToggleHandler(
    private val fragment: WelsaFenDetailsFragment
) : Function1<Boolean, Unit> {

    override fun invoke(checked: Boolean) {
        if (checked) {
            val viewModel = fragment.tourViewModel
            AutoTagLogger.info(StopWelsaFenKey)
            val repository = viewModel.repository
            val tourId = viewModel.tourId
            AutoTagLogger.log(StopWelsaFenLog(tourId))
            // The request is only sent for a started or paused tour
            val activeStatuses = listOf(WelsaFenStatus.START, WelsaFenStatus.PAUSE)
            // value!! throws if the tours subject has not emitted yet.
            val tour = repository.toursSubject.value!!.find { it.id == tourId }
            // A tour that is not found has a null status, which is not in the list, so it also
            // yields EmptyTourEvent.
            if (tour?.status !in activeStatuses) {
                repository.errorSubject.onNext(EmptyTourEvent())
            } else {
                val fetchTour = FetchWelsaFenOrErrorLambda(repository)
                val request = repository.getManager()
                    .take(1L)
                    .switchMap { fetchTour(it) }
                repository.disposables += with(repository) {
                    request.handleResponse(StopWelsaFenMessage(tourId)) { EmitExceptionLambda(repository)(it.orEmpty()) }
                }.subscribeOn(repository.schedulers.io2()).subscribe()
            }
        }
    }
}
