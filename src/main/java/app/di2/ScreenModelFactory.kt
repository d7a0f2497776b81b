/*
 * Builds a MessageListViewModel from two integer ids passed by the caller and seventeen services
 * resolved from the scope. The ids are read by position before anything else, so a missing id
 * fails before any service lookup. Every service is then fetched unqualified and without
 * parameters, and all nineteen values go to the constructor positionally.
 */
package app.di2

import app.diff2.SchedulerProvider
import app.messagelist.MessageListViewModel
import app.messagelist.MessageUiModelMapper
import app.messages2.AcknowledgeUseCase
import app.messages2.CancelTransferUseCase
import app.messages2.ConversationFilterUseCase
import app.messages2.DeleteByIdsUseCase
import app.messages2.FetchRepositoryUseCase
import app.messages2.LoadPageByIdUseCase
import app.messages2.MessageIdsFilterUseCase
import app.messages2.ObserveIdsUseCase
import app.messages2.ObserveServiceUseCase
import app.messages2.ResendUseCase
import app.messages2.StartFileTransferUseCase
import app.messages2.SyncUseCase
import app.messages2.TransferIndexViewModel
import app.chat6.ChatDataRepository
import app.chat.store.ChatStoreImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for MessageListViewModel
 *
 * Takes two Int parameters (folderId, peerId).
 * Also uses: SchedulerProvider, SyncUseCase, LoadPageByIdUseCase, FetchRepositoryUseCase,
 * ObserveServiceUseCase, MessageIdsFilterUseCase, ConversationFilterUseCase, ChatStoreImpl,
 * ChatDataRepository, DeleteByIdsUseCase, ObserveIdsUseCase, ResendUseCase, AcknowledgeUseCase,
 * CancelTransferUseCase, TransferIndexViewModel, StartFileTransferUseCase, MessageUiModelMapper.
 */
object ScreenModelFactory : Function2<Scope, ParametersHolder, MessageListViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MessageListViewModel {
        // Index 0 is folderId and index 1 is peerId, so parametersOf(3, 9) gives the view model
        // folderId 3 and peerId 9. Fewer than two values make elementAt throw. The first value is
        // used as elementAt returns it, while the second is passed through toInt(), which changes
        // nothing for an Int.
        val folderId = parameters.elementAt<Int>(0, Int::class)
        val peerId = parameters.elementAt<Int>(1, Int::class).toInt()

        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        val syncUseCase = scope.get<SyncUseCase>(SyncUseCase::class, null, null)
        val loadPageByIdUseCase = scope.get<LoadPageByIdUseCase>(LoadPageByIdUseCase::class, null, null)
        val fetchRepositoryUseCase = scope.get<FetchRepositoryUseCase>(FetchRepositoryUseCase::class, null, null)
        val observeServiceUseCase = scope.get<ObserveServiceUseCase>(ObserveServiceUseCase::class, null, null)
        val messageIdsFilterUseCase = scope.get<MessageIdsFilterUseCase>(MessageIdsFilterUseCase::class, null, null)
        val conversationFilterUseCase = scope.get<ConversationFilterUseCase>(ConversationFilterUseCase::class, null, null)
        // ChatStoreImpl is requested by its concrete class, so only a definition registered for,
        // or bound to, ChatStoreImpl satisfies this lookup.
        val messageCache = scope.get<ChatStoreImpl>(ChatStoreImpl::class, null, null)
        val chatDataRepository = scope.get<ChatDataRepository>(ChatDataRepository::class, null, null)
        val observeIdsUseCase = scope.get<ObserveIdsUseCase>(ObserveIdsUseCase::class, null, null)
        val deleteByIdsUseCase = scope.get<DeleteByIdsUseCase>(DeleteByIdsUseCase::class, null, null)
        val resendUseCase = scope.get<ResendUseCase>(ResendUseCase::class, null, null)
        val acknowledgeUseCase = scope.get<AcknowledgeUseCase>(AcknowledgeUseCase::class, null, null)
        val cancelTransferUseCase = scope.get<CancelTransferUseCase>(CancelTransferUseCase::class, null, null)
        val transferIndexViewModel = scope.get<TransferIndexViewModel>(TransferIndexViewModel::class, null, null)
        val startFileTransferUseCase = scope.get<StartFileTransferUseCase>(StartFileTransferUseCase::class, null, null)
        val messageUiModelMapper = scope.get<MessageUiModelMapper>(MessageUiModelMapper::class, null, null)

        // The constructor takes deleteByIdsUseCase before observeIdsUseCase, the reverse of the
        // order in which they are fetched above. Check new arguments against the constructor's
        // parameter list, not against the fetch sequence.
        return MessageListViewModel(
            folderId, peerId,
            schedulerProvider, syncUseCase, loadPageByIdUseCase, fetchRepositoryUseCase,
            observeServiceUseCase, messageIdsFilterUseCase, conversationFilterUseCase,
            messageCache, chatDataRepository, deleteByIdsUseCase, observeIdsUseCase,
            resendUseCase, acknowledgeUseCase, cancelTransferUseCase,
            transferIndexViewModel, startFileTransferUseCase, messageUiModelMapper
        )
    }
}
