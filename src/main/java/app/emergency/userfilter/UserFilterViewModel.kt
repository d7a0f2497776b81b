/*
 * View model that exposes the visible users eligible for one communication preset type as UserItem
 * rows. The list is rebuilt on the main thread once after construction. It is rebuilt again
 * whenever the user listener reports an added, removed or updated user, or a changed list.
 * Separately, isLoading mirrors the shortlist source's stream. The listener registered in init is
 * unregistered in onCleared, so refreshes stop once the view model is cleared.
 */
package app.emergency.userfilter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.alert.AlertService
import app.alert.CommunicationPresetType
import app.analytics.SilentCrashHandler
import app.analytics.info
import app.analytics.verbose
import app.domain.ObservableUseCase
import app.di.AppComponentHolder
import app.fileio.UserNameProvider
import app.diff2.BaseViewModel
import app.model2.UserEntry
import app.model2.isAcptvEnabled
import app.model2.isBrideVelPermitted
import app.model2.isMsgAllowed
import app.model2.isPtvEnabled
import app.model2.isPtvnEnabled
import app.provider.UserListener
import app.provider.UserManager
import shortlist.ShortlistSource
import app.ui.presets.PresetTitleGenerator
import app.util.MainThread
import io.reactivex.subjects.PublishSubject

class UserFilterViewModel(
    val filterType: CommunicationPresetType,
    val maxUsers: Int,
    private val userRepository: UserManager,
    val presetStore: AlertService,
    val presetTitleGenerator: PresetTitleGenerator,
    val presetRepository: UserNameProvider,
    shortlistSource: ShortlistSource
) : BaseViewModel() {

    /**
     * The write side stays private; the UI observes the read-only users view.
     */
    private val usersData: MutableLiveData<List<UserItem>> = MutableLiveData()
    val users: LiveData<List<UserItem>> = usersData

    val isLoading = MutableLiveData(false)

    private val userListener = UserListListener()
    val eventSubject = PublishSubject.create<String>()

    private val typeId: Int = filterType.ordinal
    private val typeLimit: Int = maxUsers

    init {
        verbose { "init" }

        // Each emitted value is delivered with postValue, which is allowed off the main thread,
        // and errors go to SilentCrashHandler. The subscription is kept in disposables.
        disposables.add(
            shortlistSource.execute(ObservableUseCase.NoParams())
                .subscribe(isLoading::postValue, ::SilentCrashHandler)
        )

        // Deferred to the main thread because refreshUsers sets LiveData.value, which must happen
        // there.
        MainThread.post {
            refreshUsers()
        }

        // Hands out an inner-class listener tied to this not-yet-constructed object, hence the
        // LeakingThis suppression.
        @Suppress("LeakingThis")
        AppComponentHolder.registerObserver(userListener)
    }

    override fun onCleared() {
        info { "onCleared" }
        AppComponentHolder.unregisterObserver(userListener)
        super.onCleared()
    }

    private fun refreshUsers() {
        val userList = userRepository.visibleUsers.filter {
            // values()[ordinal] yields filterType itself, so the when branches on the configured
            // type.
            val type = CommunicationPresetType.values()[filterType.ordinal]
            when (type) {
                // Ad hoc, route and broadcast presets offer every visible user regardless of permissions.
                CommunicationPresetType.Adhoc, CommunicationPresetType.Route, CommunicationPresetType.Broadcast -> true
                // The remaining types keep only users whose matching permission flag is set.
                CommunicationPresetType.Fdx -> it.ufdxEnabled
                CommunicationPresetType.Individual -> it.isBrideVelPermitted
                CommunicationPresetType.Ptv -> it.isPtvEnabled
                CommunicationPresetType.Ptvm -> it.isAcptvEnabled
                CommunicationPresetType.VideoStream -> it.isPtvnEnabled
                CommunicationPresetType.MassMessage -> it.isMsgAllowed
            }
        }.map {
            UserItem(it.userId, it.name)
        }

        // Replaces the whole list each time, so observers get a new list even when nothing
        // changed.
        usersData.value = userList
    }

    /**
     * Refreshes the users on the main thread whenever the user list changes.
     */
    private inner class UserListListener : UserListener {

        override fun onUserAdd(user: UserEntry) {
            verbose { "onUserAdd" }
            // Each callback posts instead of refreshing directly, which keeps the LiveData write
            // on the main thread.
            MainThread.post {
                refreshUsers()
            }
        }

        override fun onUserRemove(user: UserEntry) {
            verbose { "onUserRemove" }
            MainThread.post {
                refreshUsers()
            }
        }

        override fun onUserUpdate(user: UserEntry) {
            verbose { "onUserUpdate" }
            MainThread.post {
                refreshUsers()
            }
        }

        override fun onListUpdated() {
            verbose { "onListUpdated" }
            MainThread.post {
                refreshUsers()
            }
        }

        /**
         * Changes to the current user do not trigger a refresh.
         */
        override fun onCurrentUserUpdate() { }
    }
}
