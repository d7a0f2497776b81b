/*
 * Declares the user-roster service: lookups by id and by index, the current and selected user,
 * per-user config updates with typed Rx streams of them, sorting, removal, and listener
 * registration. It extends ServiceHandle. Apart from userModels, which defaults to users, every
 * member is left to implementations such as UserManagerImpl.
 */
package app.provider

import app.channel.DownloadTask
import app.model2.UserEntry
import app.service.ServiceHandle
import settings.Settings.SortType
import io.reactivex.Observable

interface UserManager : ServiceHandle {
    val isReady: Boolean
    val users: List<UserEntry>
    /** The same list as [users], as the channel list's swipe actions read it. */
    val userModels: List<UserEntry>
        get() = users
    val visibleUsers: List<UserEntry>
    /**
     * Never null, so implementations need a fallback entry for when no user has been set.
     */
    var currentUser: UserEntry
    var selectedUser: UserEntry?
    val pendingUsers: ArrayList<UserEntry>

    fun getUser(id: Int): UserEntry?
    fun findUserById(id: Int): UserEntry?
    fun indexUser(user: UserEntry)
    fun findIndexedUser(id: Int): UserEntry?
    fun addUser(userId: Int, name: String): UserEntry
    fun notifyUserUpdated(userId: Int)
    fun publishCurrentUser(user: UserEntry)
    fun observeCurrentUser(): Observable<UserEntry>
    fun setTemporary(temporary: Boolean)
    fun updateHideOfflineUsersFlag(value: String?)
    fun applyConfig(user: UserEntry, key: String?, value: String?)
    fun checkMissingFields(user: UserEntry?, configs: List<String>)
    /**
     * The three observe streams emit (user id, config name, value) triples, only for config names
     * equal to the argument.
     */
    fun observeBooleanConfig(option: String): Observable<Triple<Int, String, Boolean>>
    fun observeStringConfig(filter: String): Observable<Triple<Int, String, String>>
    fun observeIntConfig(option: String): Observable<Triple<Int, String, Int>>
    fun addPendingUser(user: UserEntry)
    fun sortUsers()
    /**
     * The Boolean reports whether any entry was detached or removed.
     */
    fun removeUser(task: DownloadTask?, indexedId: Int, userId: Int): Boolean
    fun setNotReady()
    fun addCurrentUserListener(currentUserListener: CurrentUserListener)
    fun removeCurrentUserListener(currentUserListener: CurrentUserListener)
    val callback: UserListener
    val currentUserListeners: List<CurrentUserListener>
    fun isUserBlocked(userId: Int): Boolean
    /**
     * The sort type only decides ties left after UserComparator's fixed online and in-call
     * ordering.
     */
    fun getUserComparator(sortType: SortType): Comparator<UserEntry>
}
