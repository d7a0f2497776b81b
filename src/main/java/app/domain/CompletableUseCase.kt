/*
 * Base for use cases that build a Completable in createCompletable; execute hands it back set to
 * run its work on the io2 scheduler and to deliver on the main thread.
 */
package app.domain

import app.diff2.SchedulerProvider
import io.reactivex.Completable

abstract class CompletableUseCase<in Params>(
    private val schedulerProvider: SchedulerProvider
) {

    class NoParams

    protected abstract fun createCompletable(params: Params): Completable

    open fun execute(
        params: Params
    ): Completable {
        return createCompletable(params)
            .subscribeOn(schedulerProvider.io2())
            .observeOn(schedulerProvider.mainThread())
    }
}
