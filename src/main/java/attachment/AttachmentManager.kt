@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package attachment

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.di.AppComponentHolder
import app.transfer.FileTransferService
import java.util.concurrent.ConcurrentHashMap
import app.chat6.ChatDataRepository
import chat2.ChatService
import com.norvivex.flex.SettingsStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Sends the files picked in a conversation: uploads each one and, once the server has stored it,
 * sends the file message to the user or channel. A file whose upload has not finished stays in
 * [unloadedMessages] under its key, so the upload can be repeated.
 */
class AttachmentManager(val context: Context) : KoinComponent {

    /** Where a file message goes. */
    enum class Destination { User, Channel }

    /** A picked file not uploaded yet; the target not used is -1. */
    class UnloadedMessage(
        val userId: Int,
        val channelId: Int,
        val uri: Uri,
        val isImage: Boolean,
        val fileName: String,
    )

    val unloadedMessages = ConcurrentHashMap<String, UnloadedMessage>()

    private val chatService by lazy(KoinResolveThirdLazy(this))

    private val fileTransferService: FileTransferService
        get() = AppComponentHolder.component!!.getComponent(FileTransferService::class.java)

    /**
     * Uploads the file at [uri] and sends it to [targetId] as [destination]. The file name is taken
     * from the content provider when none is given.
     */
    fun sendFile(uri: Uri, targetId: Int, destination: Destination, isImage: Boolean, fileName: String?, unloadedMessageId: String) {
        val name = fileName ?: displayName(uri)
        val mimeType = context.contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase())
        if (mimeType == null) {
            Handler(Looper.getMainLooper()).post(ShowUnknownFileTypeToast(this, name.substringAfterLast('.', name)))
            return
        }
        AutoTagLogger.debug(AddUnloadedMessageLog(unloadedMessageId, destination, targetId, false, uri, name, this))
        unloadedMessages[unloadedMessageId] = UnloadedMessage(
            if (destination == Destination.User) targetId else -1,
            if (destination == Destination.Channel) targetId else -1,
            uri, isImage, name
        )
        AutoTagLogger.debug(UploadFileStartLog(mimeType, name))
        fileTransferService.uploadFromUri(uri, object : FileTransferService.UploadListener {
            // The transfer service reports a failed upload through onStarted.
            override fun onStarted() {
                AutoTagLogger.debug(UploadFileOnErrorLog)
                Handler(Looper.getMainLooper()).post(ShowInvalidFileToast(this@AttachmentManager))
            }

            override fun isCancelled(): Boolean = !unloadedMessages.containsKey(unloadedMessageId)

            override fun onUploaded(uuid: String) {
                AutoTagLogger.debug(UploadFileOnFinishLog)
                AutoTagLogger.debug(RemoveUnloadedMessageLog(unloadedMessageId, this@AttachmentManager))
                unloadedMessages.remove(unloadedMessageId)
                chatService.repository.sendFile(targetId, mimeType, name, uuid, destination)
            }
        }, unloadedMessageId, name)
    }

    private fun displayName(uri: Uri): String =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        } ?: uri.lastPathSegment ?: "file"

    /**
     * Hands upload failures to SilentCrashHandler, so they are recorded without being rethrown to
     * the caller.
     */
    object UploadFileErrorLogger : (Throwable) -> Unit {

        override fun invoke(error: Throwable) {
            SilentCrashHandler(error)
        }
    }

    /**
     * Uses the component's own scope when it is a KoinScopeComponent and the root scope otherwise; it resolves
     * SettingsStore with no qualifier and no parameters.
     */
    class KoinResolveFirstLazy(
        private val koinComponent: KoinComponent
    ) : () -> SettingsStore {

        override fun invoke(): SettingsStore =
            (if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
                .get(SettingsStore::class, null, null)
    }

    /**
     * Follows the same scope choice as KoinResolveFirstLazy, but resolves ChatDataRepository.
     */
    class KoinResolveSecondLazy(
        private val koinComponent: KoinComponent
    ) : () -> ChatDataRepository {

        override fun invoke(): ChatDataRepository =
            (if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
                .get(ChatDataRepository::class, null, null)
    }

    /**
     * Follows the same scope choice as KoinResolveFirstLazy, but resolves ChatService.
     */
    class KoinResolveThirdLazy(
        private val koinComponent: KoinComponent
    ) : () -> ChatService {

        override fun invoke(): ChatService =
            (if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
                .get(ChatService::class, null, null)
    }

    class UploadFileStartLog(
        private val mimeType: String,
        private val name: String
    ) : () -> String {

        /**
         * The file name is written into the log as given.
         */
        override fun invoke() = StringBuilder("uploadFile mimeType=")
            .append(mimeType)
            .append(", name=")
            .append(name)
            .toString()
    }

    object UploadFileOnErrorLog : () -> String {

        override fun invoke() = "uploadFile onError"
    }

    object UploadFileOnFinishLog : () -> String {

        override fun invoke() = "uploadFile onFinish"
    }
}
