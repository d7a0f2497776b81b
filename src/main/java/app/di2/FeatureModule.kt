/*
 * Wires the chat and messaging layer into the Koin module passed to invoke. Stores, services, the
 * chat data repository, the image file controller, the channel state holder and the message UI
 * model mapper are singles, so every consumer shares one instance. The sound stopper, timestamp
 * gate, use cases and view models are factories, built anew on each lookup. Each binding names a
 * definition object that constructs the instance. Koin resolves that object's dependencies only
 * when an instance is requested, so the order of calls here need not follow the dependency order.
 */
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
    override fun invoke(module: Module) {
        // singles are queued for eager creation when the registry asks for it
        module.single<ChatStoreImpl>(definition = SessionStoreDefinition)
        module.single<ChatService>(definition = HaServiceDefinition)
        module.single<MessageService>(definition = ServiceBundleSingle)
        module.single<ChatStore>(definition = AuthTokenStoreDefinition)
        module.single<ChatDataRepository>(definition = TripleDependencyDefinition)
        module.single<ImageFileController>(definition = ContextServiceDefinition)
        module.single<ChannelStateHolder>(definition = AccountServiceDefinition)
        // From here the bindings are mostly factories. Each get builds a new object, so state kept
        // inside one use case instance is not seen by another consumer.
        module.factory<SoundStopper>(definition = SenderFactory)
        module.factory<TimestampGate>(definition = ProviderFactoryDefinition)
        module.factory<ObserveCountsUseCase>(definition = ObserveCountsUseCaseFactory)
        // The definition is read from the instance member of PaymentProcessorDefinition rather
        // than passed as the object itself. The same form is used for LoadExpiredPage below.
        module.factory<TransferStatusObservable>(definition = PaymentProcessorDefinition.instance)
        module.factory<DeleteMessageUseCase>(definition = DeleteMessageUseCaseFactory)
        module.factory<ResendUseCase>(definition = ResendUseCaseFactory)
        module.factory<AcknowledgeUseCase>(definition = SettingsFactoryDefinition)
        module.factory<CancelTransferUseCase>(definition = AccountFactoryDefinition)
        module.factory<SendTextMessageUseCase>(definition = PageRepositoryFactory)
        module.factory<SendMessageUseCase>(definition = MapRepositoryFactory)
        module.factory<ObserveChatStateUseCase>(definition = ObserveChatStateUseCaseFactory)
        module.factory<ActivityResultUseCase>(definition = ActivityResultUseCaseFactory)
        module.factory<MessageStreamUseCase>(definition = ServiceFactoryDefinition)
        // Like the other view models here, this is a factory, so each screen that asks for it gets
        // its own instance.
        module.factory<TransferIndexViewModel>(definition = PaymentFactoryDefinition)
        module.factory<StartFileTransferUseCase>(definition = PaymentSessionFactoryDefinition)
        module.factory<ReportNameUseCase>(definition = PaymentViewModelFactory)
        module.factory<ChatListViewModel>(definition = ChatListViewModelDefinition)
        module.factory<SyncUseCase>(definition = ChatProviderFactory)
        module.factory<LoadPageByIdUseCase>(definition = CacheFactory)
        module.factory<FetchRepositoryUseCase>(definition = FactoryA0)
        module.factory<ObserveServiceUseCase>(definition = ObserveServiceUseCaseDefinition)
        module.factory<DeleteByIdsUseCase>(definition = DeleteByIdsUseCaseDefinition)
        module.factory<LoadAndRefreshUseCase>(definition = PaServiceDefinition)
        module.factory<MessageIdsFilterUseCase>(definition = PaymentGatewayDefinition)
        module.factory<ConversationFilterUseCase>(definition = ChannelRepositoryDefinition)
        module.factory<ListenNewIncomingMessagesUseCase>(definition = ListenNewIncomingMessagesUseCaseFactory)
        module.factory<ObserveCounterUseCase>(definition = ObserveCounterUseCaseFactory)
        // Each page loader type has its own binding, because Koin matches on the exact class
        // requested. A request for one loader is not satisfied by another loader's definition.
        module.factory<LoadExpiredPage>(definition = PaymentSessionDefinition.instance)
        module.factory<LoadYearlyPage>(definition = LoadYearlyPageFactory)
        module.factory<LoadMutedPage>(definition = LoadMutedPageFactory)
        module.factory<LoadVersionedPage>(definition = ReminderFactoryDefinition)
        module.factory<LoadArchivedPage>(definition = ContactFactoryDefinition)
        // MessageUiModelMapper is registered after the factories but is still a single.
        module.single<MessageUiModelMapper>(definition = DatabaseSingle)
        // If this view model depends on the mapper single above or on any use case in this module,
        // the position of those bindings does not matter. Dependencies are resolved when the view
        // model is built, not when it is declared.
        module.factory<MessageListViewModel>(definition = ScreenModelFactory)
        // Adding a second unqualified binding for a type already registered here would be subject
        // to Koin's definition override setting.
        module.factory<ChatAttachmentViewModel>(definition = ChatAttachmentViewModelFactory)
    }
}
