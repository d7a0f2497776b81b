/*
 * Given a ChatFeature, finds the unloaded message stored under request.key in its chat controller
 * and sends its file again to the user, the channel or both, reusing the same key.
 */
package app.messages2

import app.analytics.AutoTagLogger
import app.chat2.ChatFeature
import attachment.AttachmentManager

internal class ResolveMessageAction(
    private val request: MessageStreamUseCase.MessageKey
) : (ChatFeature) -> Unit {

    override fun invoke(feature: ChatFeature) {
        // chatController must be non-null, or this throws before anything is logged.
        val chatController = feature.chatController!!

        AutoTagLogger.debug {
            "reloadFile umid=${request.key}"
        }

        val uuid = request.key
        val message = chatController.unloadedMessages[uuid]
            ?: throw IllegalStateException("message is not found")

        // The two checks are independent: a message with userId 4 and channelId 9 is sent twice,
        // while one with both at -1 is not sent.
        if (message.userId != -1) {
            chatController.sendFile(
                message.uri!!,
                message.userId,
                AttachmentManager.Destination.User,
                message.isImage,
                message.fileName,
                request.key
            )
        }

        if (message.channelId != -1) {
            // The channel send always passes false where the user send passes message.isImage.
            chatController.sendFile(
                message.uri!!,
                message.channelId,
                AttachmentManager.Destination.Channel,
                false,
                message.fileName,
                request.key
            )
        }
    }

}
