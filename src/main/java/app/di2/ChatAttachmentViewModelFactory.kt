/*
 * Builds a ChatAttachmentViewModel from two integers that the caller passes and eleven services
 * resolved from the scope. The two ids come from the parameters holder by position. Each service
 * is then fetched with no qualifier and no parameters, and all thirteen values go positionally to
 * the constructor.
 */
package app.di2

import app.channel.DownloadTask
import app.chat.ChatAttachmentViewModel
import app.files.ImageFileController
import app.messages2.ActivityResultUseCase
import app.messages2.ObserveChatStateUseCase
import app.messages2.ObserveServiceUseCase
import app.messages2.SendMessageUseCase
import app.messages2.SendTextMessageUseCase
import app.provider.UserManager
import app.shortcut.ShortcutMapper
import app.shortcuts2.StatusMessageStore
import com.norvivex.flex.app.main.view.ActivityLauncher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for ChatAttachmentViewModel
 *
 * Uses ownerId (Int), userId (Int), plus 11 other Koin-injected services.
 */
object ChatAttachmentViewModelFactory : Function2<Scope, ParametersHolder, ChatAttachmentViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ChatAttachmentViewModel {
        // The caller must pass ownerId at index 0 and userId at index 1, so parametersOf(7, 42)
        // gives ownerId 7 and userId 42. With fewer than two values, elementAt throws before any
        // service is resolved.
        val ownerId = parameters.elementAt<Int>(0, Int::class).toInt()
        val userId = parameters.elementAt<Int>(1, Int::class).toInt()

        val observeServiceUseCase = scope.get<ObserveServiceUseCase>(ObserveServiceUseCase::class, null, null)
        val sendTextMessageUseCase = scope.get<SendTextMessageUseCase>(SendTextMessageUseCase::class, null, null)
        val sendMessageUseCase = scope.get<SendMessageUseCase>(SendMessageUseCase::class, null, null)
        val activityResultUseCase = scope.get<ActivityResultUseCase>(ActivityResultUseCase::class, null, null)
        val observeChatStateUseCase = scope.get<ObserveChatStateUseCase>(ObserveChatStateUseCase::class, null, null)
        val imageFileController = scope.get<ImageFileController>(ImageFileController::class, null, null)
        val statusMessageStore = scope.get<StatusMessageStore>(StatusMessageStore::class, null, null)
        val shortcutMapper = scope.get<ShortcutMapper>(ShortcutMapper::class, null, null)
        val activityLauncher = scope.get<ActivityLauncher>(ActivityLauncher::class, null, null)
        val downloadTask = scope.get<DownloadTask>(DownloadTask::class, null, null)
        val userManager = scope.get<UserManager>(UserManager::class, null, null)

        // Arguments are positional, so this order must follow the constructor: the two ids first,
        // then the services in the same order they were fetched above.
        return ChatAttachmentViewModel(
            ownerId, userId,
            observeServiceUseCase, sendTextMessageUseCase, sendMessageUseCase,
            activityResultUseCase, observeChatStateUseCase, imageFileController,
            statusMessageStore, shortcutMapper, activityLauncher,
            downloadTask, userManager
        )
    }
}
