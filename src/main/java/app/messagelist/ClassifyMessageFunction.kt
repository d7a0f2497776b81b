/*
 * Runs FaceRecognitionHelper.updateFaceRecognitionResponse on a message and returns that same
 * instance, so it can serve as a map step.
 */
package app.messagelist

import app.ui.messages.TextMessage

object ClassifyMessageFunction : (TextMessage) -> TextMessage {
    override fun invoke(message: TextMessage): TextMessage = message.apply {

                FaceRecognitionHelper.updateFaceRecognitionResponse(this)

            }
}
