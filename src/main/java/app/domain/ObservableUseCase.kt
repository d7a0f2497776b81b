/*
 * Base for use cases that emit a stream. Subclasses supply createObservable, and execute wraps it
 * so that subscription work runs on the io2 scheduler while items reach observers on the main
 * thread.
 */
package app.domain

import app.diff2.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

abstract class ObservableUseCase<T, in Params>(
    private val schedulerProvider: SchedulerProvider
) {
    private val disposables = CompositeDisposable()

    class NoParams : ObservableUseCase.Params()

    /**
     * Parameters of a use case that needs none beyond its own state.
     */
    open class Params

    protected abstract fun createObservable(params: Params): Observable<T>

    open fun execute(
        params: Params
    ): Observable<T> {
        val observable =  createObservable(params)
            .subscribeOn(schedulerProvider.io2())
        return observable.observeOn(schedulerProvider.mainThread())

    }
}
