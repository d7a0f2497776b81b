/*
 * Keeps the chat list and the active chat in LiveData, fed by Rx streams subscribed in init and
 * collected in BaseViewModel's disposables. The list is reloaded from getChatListUseCase in four
 * cases: when the "umhc" or "umhr" id streams emit, once at start, and after new-message events
 * settle. The "umhr" path also clears the active chat first. Errors from each stream go to
 * SilentCrashHandler. Values are written with setValue, so the streams must emit on the main
 * thread.
 */
package app.chat5

import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.diff2.BaseViewModel
import app.domain.ObservableUseCase
import app.messages2.FetchRepositoryUseCase
import app.messages2.ObserveCountsUseCase
import app.messages2.ObserveIdsUseCase
import app.messages2.TransferStatusObservable
import app.ui.messages.MessageListItem
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit
import speech.SoundStopper

class ChatListViewModel(
    getChatListUseCase: ObserveCountsUseCase,
    getNewMessagesUseCase: FetchRepositoryUseCase,
    getActiveChatUseCase: TransferStatusObservable,
    getActiveChatIdUseCase: ObserveIdsUseCase,
    val chatRepository: SoundStopper,
) : BaseViewModel() {

    private val mutableChatList = MutableLiveData<List<MessageListItem>?>()
    val chatsLiveData: MutableLiveData<List<MessageListItem>?>
        get() = mutableChatList

    private val mutableActiveChat = MutableLiveData<MessageListItem?>()
    val selectedChatLiveData: MutableLiveData<MessageListItem?>
        get() = mutableActiveChat

    init {
        AutoTagLogger.debug { "init" }

        val umhcIdObservable = getActiveChatIdUseCase
            .execute(ObserveIdsUseCase.IdParams("umhc"))
        // Each id emission starts a fresh list query, and every list it yields is published.
        val umhcObservable = umhcIdObservable.flatMap {
            getChatListUseCase.execute(ObservableUseCase.NoParams()) }
        disposables += umhcObservable.subscribe( {
            AutoTagLogger.debug { "init capacity update size=${it.size}" }
            mutableChatList.value = it
        }, {
            SilentCrashHandler(it)
        }
        )

        val umhrIdObservable = getActiveChatIdUseCase
            .execute(ObserveIdsUseCase.IdParams("umhr"))
        val umhrObservable = umhrIdObservable.flatMap {
            getChatListUseCase.execute(ObservableUseCase.NoParams()) }
        val ummrObserver = umhrObservable.subscribe( {
            AutoTagLogger.debug { "init retention update size=${it.size}" }
            // This path alone resets the active chat to null before publishing the new list.
            mutableActiveChat.value = null
            mutableChatList.value = it
        }, {
            SilentCrashHandler(it)
        }
        )
        disposables += ummrObserver

        val getChatListObservable = getChatListUseCase.execute(ObservableUseCase.NoParams())
        // firstElement takes just the first list and then completes, so the LiveData has a value
        // before any trigger stream fires.
        disposables += getChatListObservable.firstElement().subscribe({
            AutoTagLogger.debug { "init chats=${it.size}" }
            mutableChatList.value = it
        }, {
            SilentCrashHandler(it)
        })

        disposables += getActiveChatUseCase.execute(ObservableUseCase.NoParams())
            .subscribe({
                AutoTagLogger.debug(ChatUpdateLog)
                mutableActiveChat.value = it
            }, {
                SilentCrashHandler(it)
            }
        )

        // debounce waits until 500 ms pass without a new event, so a burst reloads once. For
        // example, events at 0, 200 and 400 ms give one reload at about 900 ms.
        disposables += getNewMessagesUseCase.execute(ObservableUseCase.NoParams())
            .debounce(500L, TimeUnit.MILLISECONDS)
            .flatMap { getChatListUseCase.execute(ObservableUseCase.NoParams()) }
            .subscribe({
                AutoTagLogger.debug { "init getMessagesDeleted" }
                mutableChatList.value = it
            }, {
                SilentCrashHandler(it)
            })
    }

    /**
     * Logs, then defers to BaseViewModel's onCleared.
     */
    override fun onCleared() {
        AutoTagLogger.info { "onCleared dispose" }
        super.onCleared()
    }
}
