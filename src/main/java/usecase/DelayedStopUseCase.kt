/*
 * Waits the given number of seconds on the computation2 scheduler, then asks the CallEvent
 * presenter, if one is set, to fetch unread entries for the current user.
 */
package usecase

import app.ambient.CallEvent
import app.context.FeatureHelper2
import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import java.util.concurrent.TimeUnit
import io.reactivex.internal.operators.completable.CompletableTimer
import io.reactivex.Completable

class DelayedStopUseCase(
	private val schedulerProvider : SchedulerProvider
) : CompletableUseCase<DelayedStopUseCase.DelayParams>(schedulerProvider) {

	private val presenters: FeatureHelper2<CallEvent> =
		FeatureHelper2(CallEvent::class.java)

	override fun createCompletable(params: DelayParams): Completable {
		// The fetch runs only when the timer completes, so disposing the Completable before
		// delaySeconds have passed skips it.
		return CompletableTimer(
			params.delaySeconds,
			TimeUnit.SECONDS,
			schedulerProvider.computation2()
		).doOnComplete {
			presenters.useFeature { contract ->
				contract.presenter?.fetchUnreadEntriesToCurrentUser()
			}
		}
	}

	class DelayParams(
		val delaySeconds: Long = 3
	)
}
