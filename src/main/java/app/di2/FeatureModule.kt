package app.di2

import app.chat.ChatAttachmentViewModel
import app.chat.store.ChatStore
import app.chat.store.ChatStoreImpl
import app.chat3.MessageService
import app.chat4.ChannelStateHolder
import app.chat5.ChatListViewModel
import app.files.ImageFileController
import app.messagelist.MessageListViewModel
import app.messagelist.MessageUiModelMapper
import app.messages2.ActivityResultUseCase
import app.messages2.AcknowledgeUseCase
import app.messages2.CancelTransferUseCase
import app.messages2.ConversationFilterUseCase
import app.messages2.DeleteByIdsUseCase
import app.messages2.DeleteMessageUseCase
import app.messages2.FetchRepositoryUseCase
import app.messages2.ListenNewIncomingMessagesUseCase
import app.messages2.LoadAndRefreshUseCase
import app.messages2.LoadArchivedPage
import app.messages2.LoadExpiredPage
import app.messages2.LoadMutedPage
import app.messages2.LoadPageByIdUseCase
import app.messages2.LoadVersionedPage
import app.messages2.LoadYearlyPage
import app.messages2.MessageIdsFilterUseCase
import app.messages2.MessageStreamUseCase
import app.messages2.ObserveChatStateUseCase
import app.messages2.ObserveCounterUseCase
import app.messages2.ObserveCountsUseCase
import app.messages2.ObserveServiceUseCase
import app.messages2.ReportNameUseCase
import app.messages2.ResendUseCase
import app.messages2.SendMessageUseCase
import app.messages2.SendTextMessageUseCase
import app.messages2.StartFileTransferUseCase
import app.messages2.SyncUseCase
import app.messages2.TimestampGate
import app.messages2.TransferIndexViewModel
import app.messages2.TransferStatusObservable
import chat2.ChatService
import app.chat6.ChatDataRepository
import speech.SoundStopper
import org.koin.core.module.Module
import org.koin.core.definition.Kind

object FeatureModule : Function1<Module, Unit> {
    override fun invoke(sessionRegistry: Module) {
        // singles are queued for eager creation when the registry asks for it
        sessionRegistry.single<ChatStoreImpl>(definition = SessionStoreDefinition)
        sessionRegistry.single<ChatService>(definition = HaServiceDefinition)
        sessionRegistry.single<MessageService>(definition = ServiceBundleSingle)
        // This ChatStore is from app.chat.store, distinct from the app.chat4.ChatStore bound as a
        // factory in ShortcutDataModule, so both keys coexist.
        sessionRegistry.single<ChatStore>(definition = AuthTokenStoreDefinition)
        sessionRegistry.single<ChatDataRepository>(definition = TripleDependencyDefinition)
        sessionRegistry.single<ImageFileController>(definition = ContextServiceDefinition)
        sessionRegistry.single<ChannelStateHolder>(definition = AccountServiceDefinition)
        // From here on the bindings are factories, kind 2, which are never queued for eager
        // creation because each lookup builds a new instance.
        sessionRegistry.factory<SoundStopper>(definition = SenderFactory)
        sessionRegistry.factory<TimestampGate>(definition = ProviderFactoryDefinition)
        sessionRegistry.factory<ObserveCountsUseCase>(definition = ObserveCountsUseCaseFactory)
        sessionRegistry.factory<TransferStatusObservable>(definition = PaymentProcessorDefinition.instance)
        sessionRegistry.factory<DeleteMessageUseCase>(definition = DeleteMessageUseCaseFactory)
        sessionRegistry.factory<ResendUseCase>(definition = ResendUseCaseFactory)
        sessionRegistry.factory<AcknowledgeUseCase>(definition = SettingsFactoryDefinition)
        sessionRegistry.factory<CancelTransferUseCase>(definition = AccountFactoryDefinition)
        sessionRegistry.factory<SendTextMessageUseCase>(definition = PageRepositoryFactory)
        sessionRegistry.factory<SendMessageUseCase>(definition = MapRepositoryFactory)
        sessionRegistry.factory<ObserveChatStateUseCase>(definition = ObserveChatStateUseCaseFactory)
        sessionRegistry.factory<ActivityResultUseCase>(definition = ActivityResultUseCaseFactory)
        sessionRegistry.factory<MessageStreamUseCase>(definition = ServiceFactoryDefinition)
        sessionRegistry.factory<TransferIndexViewModel>(definition = PaymentFactoryDefinition)
        sessionRegistry.factory<StartFileTransferUseCase>(definition = PaymentSessionFactoryDefinition)
        sessionRegistry.factory<ReportNameUseCase>(definition = PaymentViewModelFactory)
        // This ChatListViewModel is from app.chat5; ShortcutDataModule binds a different
        // chatlist.ChatListViewModel, so the class keys do not clash.
        sessionRegistry.factory<ChatListViewModel>(definition = ChatListViewModelDefinition)
        sessionRegistry.factory<SyncUseCase>(definition = ChatProviderFactory)
        sessionRegistry.factory<LoadPageByIdUseCase>(definition = CacheFactory)
        sessionRegistry.factory<FetchRepositoryUseCase>(definition = FactoryA0)
        sessionRegistry.factory<ObserveServiceUseCase>(definition = ObserveServiceUseCaseDefinition)
        sessionRegistry.factory<DeleteByIdsUseCase>(definition = DeleteByIdsUseCaseDefinition)
        sessionRegistry.factory<LoadAndRefreshUseCase>(definition = PaServiceDefinition)
        sessionRegistry.factory<MessageIdsFilterUseCase>(definition = PaymentGatewayDefinition)
        sessionRegistry.factory<ConversationFilterUseCase>(definition = ChannelRepositoryDefinition)
        sessionRegistry.factory<ListenNewIncomingMessagesUseCase>(definition = ListenNewIncomingMessagesUseCaseFactory)
        sessionRegistry.factory<ObserveCounterUseCase>(definition = ObserveCounterUseCaseFactory)
        sessionRegistry.factory<LoadExpiredPage>(definition = PaymentSessionDefinition.instance)
        sessionRegistry.factory<LoadYearlyPage>(definition = LoadYearlyPageFactory)
        sessionRegistry.factory<LoadMutedPage>(definition = LoadMutedPageFactory)
        sessionRegistry.factory<LoadVersionedPage>(definition = ReminderFactoryDefinition)
        sessionRegistry.factory<LoadArchivedPage>(definition = ContactFactoryDefinition)
        // MessageUiModelMapper is registered after the factories but is still a single.
        sessionRegistry.single<MessageUiModelMapper>(definition = DatabaseSingle)
        // MessageListViewModel is a factory; a new instance per lookup keeps each screen's state
        // separate.
        sessionRegistry.factory<MessageListViewModel>(definition = ScreenModelFactory)
        sessionRegistry.factory<ChatAttachmentViewModel>(definition = ChatAttachmentViewModelFactory)
    }
}
