package attachment

import app.analytics.SilentCrashHandler
import app.chat6.ChatDataRepository
import chat.ChatService
import settings.SettingsStore
import unnamed.LogBuilder
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class AttachmentManager {

    /**
     * Hands upload failures to SilentCrashHandler, so they are recorded without being rethrown to
     * the caller.
     */
    object UploadFileErrorLogger : (Throwable) -> Unit {

        override fun invoke(p1: Throwable) {
            SilentCrashHandler(p1)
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
        override fun invoke() = LogBuilder
            .begin("uploadFile mimeType=")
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
