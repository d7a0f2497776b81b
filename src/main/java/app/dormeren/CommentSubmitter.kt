package app.dormeren

import app.analytics.AutoTagLogger

class CommentSubmitter(
    val viewModel: WelsaFenTodoFragment,
) : Function1<String, Unit> {
    /**
     * Logs the comment, then submits it for the current guard tour point. One callback handles an
     * immediate send, the other a point already sent.
     */
    override fun invoke(comment: String) {
        val controller = viewModel.viewModel
        AutoTagLogger.debug(SkipPointLogLambda(comment))
        controller.tasksRepository.skipPoint(
            welsaFenId = controller.welsaFenId,
            pointId = controller.pointId,
            comment = comment,
            onSuccess = SkipSentHintLambda(controller),
            onFailure = SkipAlreadySentNotifier(controller),
        )
    }
}
