/*
 * Wraps folder creation for the current user in a completable. The user's name is read inside
 * ReportNameTask, so it is taken at subscription time rather than when the completable is built.
 */
package app.messages2

import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import app.files.ImageFileController
import call.control.CallController
import io.reactivex.internal.operators.completable.CompletableFromCallable
import io.reactivex.Completable

class ReportNameUseCase(
    schedulers: SchedulerProvider,
    val imageFileController: ImageFileController,
    val callController: CallController
) : CompletableUseCase<CompletableUseCase.NoParams>(schedulers) {

    override fun createCompletable(params: NoParams): Completable {
        return CompletableFromCallable(ReportNameTask(this))
    }
}
