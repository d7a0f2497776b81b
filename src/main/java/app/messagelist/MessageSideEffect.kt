/*
 * Runs FaceRecognitionHelper.updateFaceRecognitionResponse on a TextMessage, then returns that
 * same instance, not a copy.
 */
package app.messagelist

import app.ui.messages.TextMessage

internal object MessageSideEffect : (TextMessage) -> TextMessage {
    override fun invoke(message: TextMessage): TextMessage =
        message.apply { FaceRecognitionHelper.updateFaceRecognitionResponse(this) }
}
