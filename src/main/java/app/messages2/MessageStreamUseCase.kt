/*
 * Supplies a Completable that runs a FilesCallable built from this use case, the given MessageKey
 * and 1; CompletableFromCallable calls it on each subscription, not when the Completable is
 * created.
 */
package app.messages2

import app.chat2.ChatFeature
import app.context.FeatureHelper2
import app.domain.CompletableUseCase
import app.diff2.SchedulerProvider
import com.norvivex.flex.app.main.view.FilesCallable
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromCallable

class MessageStreamUseCase(schedulerProvider: SchedulerProvider) :
    CompletableUseCase<Any>(schedulerProvider) {

    val store = FeatureHelper2(ChatFeature::class.java)

    /**
     * params must be a MessageKey; any other type throws ClassCastException before a Completable
     * exists.
     */
    override fun createCompletable(params: Any): Completable =
        (params as MessageKey).run {
            CompletableFromCallable(FilesCallable(this@MessageStreamUseCase, this, 1))
        }

    class MessageKey(val key: String)
}
