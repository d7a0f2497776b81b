/*
 * Supplies sorted participant lists for autocomplete, holding users and non-hidden channels, each
 * rebuilt when the connection reports the synchronised state. observeSynchronised turns the
 * connection state stream into true values only for Synchronised. observeSuggestions and
 * observeCandidates each map every such value to a fresh snapshot from the user store or channel
 * source, sort it by name and bridge it to a Flow. Id lookups read the user store directly.
 * observeRefresh emits Unit on user list changes through a listener that stays registered only
 * while the flow is collected.
 */
package app.channels2

import app.channel.DownloadTask
import app.chat.model.Participant
import connection.ConnectionApi
import connection.ConnectionInfo
import connection.ConnectionState
import app.di.AppComponentHolder
import app.model2.UserEntry
import app.participant.ParticipantUiModel
import app.provider.UserListener
import app.provider.UserManager
import chat.autocomplete.SuggestionSource
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asFlow

class ChatListRepositoryImpl(
    private val syncSource: ConnectionApi,
    private val channelSource: DownloadTask,
    private val userStore: UserManager
) : SuggestionSource {
    fun observeSynchronised(): Observable<Boolean> {
        // Each connection update maps to true for Synchronised and to false otherwise, and false
        // is dropped, so only true reaches callers; every separate Synchronised update emits
        // again.
        return syncSource.connectionStateObservable
            .map(SyncedPredicate)
            .filter(BooleanIdentity)
    }

    override fun observeSuggestions(): Flow<List<ParticipantUiModel>> {
        return observeSynchronised()
                .map {
                    // The user list is read at the moment of each emission, so later changes to
                    // the store produce no new list here.
                    userStore.visibleUsers
                        .map {
                            ParticipantUiModel(Participant.User(it.userId, it.serviceUser), it.name)
                        }
                        .sortedWith(UserItemComparator())
                }
                .asFlow()
    }

    override fun observeCandidates(): Flow<List<ParticipantUiModel>> {
        return observeSynchronised()
                .map {
                    channelSource.channels
                        .filter { !it.isHidden() }
                        .map {
                            ParticipantUiModel(Participant.Group(it.id), it.name)
                        }
                        .sortedWith(ChannelItemComparator())
                }
                .asFlow()
    }

    override fun getSuggestion(id: Int): ParticipantUiModel? {
        val user = userStore.getUser(id)
        // An unknown id gives null rather than an error.
        return if (user == null) null else ParticipantUiModel(Participant.User(user.userId, user.serviceUser), user.name)
    }

    override fun isEnabled(id: Int): Boolean {
        // True for one id only, the current user's.
        return id == userStore.currentUser.userId
    }

    override fun isSelectable(id: Int): Boolean {
        // An id with no user counts as not selectable.
        return userStore.getUser(id)?.online ?: false
    }

    override fun observeRefresh(): Flow<Unit> {
        return callbackFlow {
            val listener = object : UserListener {
                override fun onListUpdated() {
                    // trySend does not suspend; if the value cannot be delivered it returns a
                    // failed result, which is ignored here.
                    trySend(Unit)
                }

                override fun onUserAdd(user: UserEntry) {
                    trySend(Unit)
                }

                override fun onUserRemove(user: UserEntry) {
                    trySend(Unit)
                }

                override fun onUserUpdate(user: UserEntry) {
                    trySend(Unit)
                }

                // Changes to the current user deliberately send nothing.
                override fun onCurrentUserUpdate() {
                    // Do nothing
                }
            }
            AppComponentHolder.registerObserver(listener)
            // awaitClose keeps the flow open until collection ends, then unregisters the listener
            // so it does not outlive its collector.
            awaitClose { AppComponentHolder.unregisterObserver(listener) }
        }
    }

    private object SyncedPredicate : (ConnectionInfo) -> Boolean {
        override fun invoke(p1: ConnectionInfo): Boolean {
            return p1.state == ConnectionState.Synchronised
        }
    }

    private object BooleanIdentity : (Boolean) -> Boolean {
        override fun invoke(p1: Boolean): Boolean {
            return p1
        }
    }
}
