/*
 * Same body as MessageUiMapLambda; MapMessagesLambda applies this one to each message of a list.
 */
package app.messagelist

import app.ui.messages.TextMessage

object MessageUiMapperLambda : Function1<TextMessage, TextMessage> {
    override operator fun invoke(message: TextMessage): TextMessage {
        FaceRecognitionHelper.updateFaceRecognitionResponse(message)
        return message
    }
}
