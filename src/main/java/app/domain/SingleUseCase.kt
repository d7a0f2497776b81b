/*
 * Base for one-shot use cases. createSingle builds the result, and execute subscribes on the io2
 * scheduler and delivers the value or error on the main thread.
 */
package app.domain

import app.diff2.SchedulerProvider
import io.reactivex.Single

abstract class SingleUseCase<T, in Params>(
    private val schedulerProvider: SchedulerProvider
) {

    class NoParams

    protected abstract fun createSingle(params: Params): Single<T>

    open fun execute(
        params: Params
    ): Single<T> {
        return createSingle(params)
            .subscribeOn(schedulerProvider.io2())
            .observeOn(schedulerProvider.mainThread())
    }
}
