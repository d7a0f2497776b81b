/*
 * Takes the comment typed for a skip, logs it, and asks the tasks repository to skip the point
 * identified by the fragment's view model.
 */
package app.dormeren

import app.analytics.AutoTagLogger

class CommentSubmitter(
    val fragment: WelsaFenTodoFragment,
) : Function1<String, Unit> {
    override fun invoke(comment: String) {
        val viewModel = fragment.viewModel
        AutoTagLogger.debug(SkipPointLogLambda(comment))
        // The ids are read from the view model each time the callback is invoked; on failure,
        // SkipAlreadySentNotifier posts the already-sent string.
        viewModel.tasksRepository.skipPoint(
            welsaFenId = viewModel.welsaFenId,
            pointId = viewModel.pointId,
            comment = comment,
            onSuccess = SkipSentHintLambda(viewModel),
            onFailure = SkipAlreadySentNotifier(viewModel),
        )
    }
}
