package app.messages2

import app.diff2.SchedulerProvider
import app.domain.CompletableUseCase
import app.files.ImageFileController
import call.control.CallController
import cq.b_2
import lq.g_2

/**
 * Completable wrapper around ReportNameTask; the params carry nothing it uses.
 */
class ReportNameUseCase(
    schedulers: SchedulerProvider,
    val imageFileController: ImageFileController,
    val callController: CallController
) : CompletableUseCase<CompletableUseCase.Params>(schedulers) {

    override fun createCompletable(params: Params): b_2 {
        // The task is wrapped rather than called here, so folder creation happens only on
        // subscription.
        return g_2(ReportNameTask(this))
    }
}
