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
import chatdata.ChatDataProvider
import app.chat6.ChatDataRepository
import definition.KeySpec
import os.SessionRegistry
import scope.Qualifiers
import speech.SoundStopper

object FeatureModule : Function1<SessionRegistry, Unit> {
    override fun invoke(sessionRegistry: SessionRegistry) {
        // Kind 1 marks a single; registerSingle returns the holder so it can be queued for eager
        // creation below.
        val chatStoreImpl = registerSingle(KeySpec(Qualifiers.DEFAULT, ChatStoreImpl::class, null, SessionStoreDefinition, 1, emptyList()), sessionRegistry)
        // singles are queued for eager creation when the registry asks for it
        if (sessionRegistry.createdAtStart) {
            // Without this add, the single is created lazily on first lookup even when the
            // registry wants start-up creation.
            sessionRegistry.eagerInstances.add(chatStoreImpl)
        }
        // Each single repeats the createdAtStart check; dropping it for one binding leaves only
        // that one lazy.
        val chatDataProvider = registerSingle(KeySpec(Qualifiers.DEFAULT, ChatDataProvider::class, null, HaServiceDefinition, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(chatDataProvider)
        }
        val messageService = registerSingle(KeySpec(Qualifiers.DEFAULT, MessageService::class, null, ServiceBundleSingle, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(messageService)
        }
        // This ChatStore is from app.chat.store, distinct from the app.chat4.ChatStore bound as a
        // factory in ShortcutDataModule, so both keys coexist.
        val chatStore = registerSingle(KeySpec(Qualifiers.DEFAULT, ChatStore::class, null, AuthTokenStoreDefinition, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(chatStore)
        }
        val chatDataRepository = registerSingle(KeySpec(Qualifiers.DEFAULT, ChatDataRepository::class, null, TripleDependencyDefinition, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(chatDataRepository)
        }
        val imageFileController = registerSingle(KeySpec(Qualifiers.DEFAULT, ImageFileController::class, null, ContextServiceDefinition, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(imageFileController)
        }
        val channelStateHolder = registerSingle(KeySpec(Qualifiers.DEFAULT, ChannelStateHolder::class, null, AccountServiceDefinition, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(channelStateHolder)
        }
        // From here on the bindings are factories, kind 2, which are never queued for eager
        // creation because each lookup builds a new instance.
        registerFactory(KeySpec(Qualifiers.DEFAULT, SoundStopper::class, null, SenderFactory, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, TimestampGate::class, null, ProviderFactoryDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, ObserveCountsUseCase::class, null, ObserveCountsDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, TransferStatusObservable::class, null, PaymentProcessorDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, DeleteMessageUseCase::class, null, DeleteMessageDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, ResendUseCase::class, null, ResendDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, AcknowledgeUseCase::class, null, SettingsFactoryDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, CancelTransferUseCase::class, null, AccountFactoryDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, SendTextMessageUseCase::class, null, PageRepositoryFactory, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, SendMessageUseCase::class, null, MapRepositoryFactory, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, ObserveChatStateUseCase::class, null, ObserveChatStateDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, ActivityResultUseCase::class, null, ActivityResultDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, MessageStreamUseCase::class, null, ServiceFactoryDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, TransferIndexViewModel::class, null, PaymentFactoryDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, StartFileTransferUseCase::class, null, PaymentSessionFactoryDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, ReportNameUseCase::class, null, PaymentViewModelFactory, 2, emptyList()), sessionRegistry)
        // This ChatListViewModel is from app.chat5; ShortcutDataModule binds a different
        // chatlist.ChatListViewModel, so the class keys do not clash.
        registerFactory(KeySpec(Qualifiers.DEFAULT, ChatListViewModel::class, null, RouteViewModelDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, SyncUseCase::class, null, ChatProviderFactory, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, LoadPageByIdUseCase::class, null, CacheFactory, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, FetchRepositoryUseCase::class, null, FetchRepositoryDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, ObserveServiceUseCase::class, null, ObserveServiceDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, DeleteByIdsUseCase::class, null, DeleteByIdsDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, LoadAndRefreshUseCase::class, null, LoadAndRefreshDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, MessageIdsFilterUseCase::class, null, PaymentGatewayDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, ConversationFilterUseCase::class, null, ChannelRepositoryDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, ListenNewIncomingMessagesUseCase::class, null, ListenNewIncomingMessagesDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, ObserveCounterUseCase::class, null, ObserveCounterDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, LoadExpiredPage::class, null, PaymentSessionDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, LoadYearlyPage::class, null, LoadYearlyPageDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, LoadMutedPage::class, null, LoadMutedPageDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, LoadVersionedPage::class, null, ReminderFactoryDefinition, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, LoadArchivedPage::class, null, ContactFactoryDefinition, 2, emptyList()), sessionRegistry)
        // MessageUiModelMapper is registered after the factories but is still a single, so it gets
        // the same eager-queue check.
        val messageUiModelMapper = registerSingle(KeySpec(Qualifiers.DEFAULT, MessageUiModelMapper::class, null, DatabaseSingle, 1, emptyList()), sessionRegistry)
        if (sessionRegistry.createdAtStart) {
            sessionRegistry.eagerInstances.add(messageUiModelMapper)
        }
        // MessageListViewModel is a factory; a new instance per lookup keeps each screen's state
        // separate.
        registerFactory(KeySpec(Qualifiers.DEFAULT, MessageListViewModel::class, null, ScreenModelFactory, 2, emptyList()), sessionRegistry)
        registerFactory(KeySpec(Qualifiers.DEFAULT, ChatAttachmentViewModel::class, null, ChatAttachmentViewModelDefinition, 2, emptyList()), sessionRegistry)
    }
}
