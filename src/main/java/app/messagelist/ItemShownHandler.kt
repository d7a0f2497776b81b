/*
 * For each shown item, runs the resend use case with the item's id and keeps that subscription in
 * the view model's disposables. An image item whose thumbnail file is missing and whose MIME type
 * matches only the second list is pushed onto deleteRequests. Any item not in READ state hides the
 * new-messages button while that button is visible.
 */
package app.messagelist

import app.analytics.AutoTagLogger
import app.messages2.ResendUseCase
import app.ui.messages.MessageAuthor
import app.ui.support.hide
import app.ui.support.isVisible
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import app.util.FileUtils

/**
 * Runs for each item that becomes visible: marks it seen, may request a missing thumbnail, and
 * hides the new-messages button.
 */
class ItemShownHandler(private val receiver: MessageListFragment) : Function1<ChatMessage, Unit> {
    override fun invoke(item: ChatMessage) {
        AutoTagLogger.verbose(ItemShowedLog(item))

        val viewModel = receiver.viewModel
        AutoTagLogger.debug(MarkSeenLog(viewModel))
        val resendParams = ResendUseCase.ResendParams(messageId = item.messageId)
        val completable = viewModel.resendTransport.execute(resendParams)
        // Completion needs no handling; errors go to LogErrorFunction.
        val onComplete = Action { }
        val onError = Consumer<Throwable> { LogErrorFunction(it) }
        val failureCallback = completable.subscribe(onComplete, onError)
        viewModel.disposables.add(failureCallback)

        if (item is ChatMessage.Image) {
            val mime = item.mimeType
            if (mime != null) {
                val thumbPath = item.thumbnail
                if (thumbPath != null) {
                    val exists = thumbPath.exists()
                    AutoTagLogger.debug(ThumbnailStateLog(exists, mime, thumbPath))
                    // Only types of the second group that are not in the first one are requested when missing
                    val isAudioType = FileUtils.textAudioMimeTypes.any { mime.contains(it) }
                    val isVideoType = !isAudioType && FileUtils.imageVideoMimeTypes.any { mime.contains(it) }
                    if (isVideoType && !exists) {
                        // Emits the id and thumbnail path as one pair to the subscribers of
                        // deleteRequests.
                        viewModel.deleteRequests.onNext(item.messageId to thumbPath)
                    }
                }
            }
        }

        if (item.state != MessageAuthor.READ) {
            // The !! requires a live view binding, so this must only run while the fragment's view
            // exists.
            val newMessageButton = receiver.binding!!.buttonNewMessages
            if (newMessageButton.isVisible) {
                newMessageButton.hide()
            }
        }
    }
}
