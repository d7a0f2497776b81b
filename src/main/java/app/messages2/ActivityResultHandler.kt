package app.messages2

import app.chat2.ChatFeature
import app.files.ImageFileStore
import attachment.AttachmentManager
import java.util.UUID

/**
 * Sends what the picker or the camera returned to the conversation: the photo file prepared for
 * the camera, or the content the picker chose. A conversation with a user sends to the user,
 * otherwise to the channel.
 */
internal class ActivityResultHandler(
    private val owner: ActivityResultUseCase,
    private val params: ActivityResultUseCase.ActivityResultParams,
) : (ChatFeature) -> Unit {

    override fun invoke(feature: ChatFeature) {
        val controller = feature.chatController ?: return
        val isPhoto = params.code in PHOTO_CODES
        val uri = (if (isPhoto) (owner.imageFileController as? ImageFileStore)?.getLastUri() else params.intent.data)
            ?: return
        if (params.uid != -1) {
            controller.sendFile(uri, params.uid, AttachmentManager.Destination.User, isPhoto, null, UUID.randomUUID().toString())
        } else if (params.cid != -1) {
            controller.sendFile(uri, params.cid, AttachmentManager.Destination.Channel, isPhoto, null, UUID.randomUUID().toString())
        }
    }

    companion object {
        /** Request codes of the camera, first attempt and retry, built-in and USB camera. */
        private val PHOTO_CODES = setOf(20, 21, 12534, 12535)
    }
}
