/*
 * Registers a user action for a message between the current user and a target user through the
 * CallEvent presenter, then returns an already completed Completable.
 */
package usecase

import app.ambient.CallEvent
import app.ambient.CallHandlerRef
import call.control.CallController
import app.context.FeatureHelper2
import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import app.model2.UserEntry
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.Completable

class SendMessageUseCase(
	private val repository : CallController,
	scheduler : SchedulerProvider
) : CompletableUseCase<SendMessageUseCase.SendMessageParams>(scheduler) {

	class SendMessageParams(
		val toUser: UserEntry,
		val message: CallHandlerRef
	)

	private val presenters: FeatureHelper2<CallEvent> =
		FeatureHelper2(CallEvent::class.java)

	override fun createCompletable(params: SendMessageParams): Completable {
		/**
		 * The registration runs when createCompletable is called, not on subscription. It is
		 * skipped if getCurrentUser returns null or if no presenter is set.
		 */
		presenters.useFeature { contract ->
			repository.getCurrentUser()?.let { fromUserEntry ->
				params.toUser.let { toUserEntry ->
					contract.presenter?.registerUserAction(params.message, fromUserEntry, toUserEntry)
				}
			}
		}
		return CompletableEmpty.INSTANCE
	}
}
