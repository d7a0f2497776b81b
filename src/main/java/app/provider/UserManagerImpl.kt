/*
 * Keeps the user roster in memory and implements UserManager on top of it. Entries sit in three
 * structures that callers keep in step. usersById and the ordered _users list are filled by
 * addUser and emptied by removeUser, while indexedUsers is keyed by each entry's level through
 * indexUser. Per-user config arrives as string key/value pairs through applyConfig, which updates
 * fields on the entry and then emits the pair on configChanges for the observe*Config streams. UI
 * code hears of changes through the UserListener callback, and the current user is held separately
 * and published through an Rx subject.
 */
package app.provider

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.util.SparseArray
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.channel.DownloadTask
import app.config.flags.ConfigStore
import app.di.ServiceHost
import app.model2.UserEntry
import app.model2.parseOfflineFilter
import com.norvivex.flex.SettingsStore
import settings.Settings.SortType
import com.norvivex.flex.AppSettings
import com.norvivex.flex.AppSettings2
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Collections
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Also registered as a shared-preference listener, though only the alias toggle is acted on.
 */
class UserManagerImpl @SuppressLint("UseSparseArrays") constructor(override val callback: UserListener,
                      val settings: SettingsStore, val resourceSettings: AppSettings2,
                      val serviceManagers: ServiceHost): UserManager, SharedPreferences.OnSharedPreferenceChangeListener {
    companion object {
        val TAG = UserManagerImpl::class.java.simpleName

        /**
         * Placeholder returned by currentUser while none is set. Its userId of -1 is what
         * observeCurrentUser filters out.
         */
        private val DEFAULT_USER = UserEntry().also{
            it.userId = -1
            it.setName("User")
        }
    }

    init {
        Logger2.debug(TAG, "UserManagerImpl")
    }

    var preferences: SharedPreferences? = null
    private var configManager: ConfigStore? = null

    override var selectedUser: UserEntry? = null
    private var temporary = false

    /**
     * Internal so that UserComparator can tell "no current user" apart from the DEFAULT_USER
     * placeholder.
     */
    internal var _currentUser: UserEntry? = null
    private val currentUserSubject: PublishSubject<UserEntry> = PublishSubject.create<UserEntry>()

    private var hideOfflineMode = AppSettings.OfflineFilter.DEFAULT

    override var isReady: Boolean = true
        private set

    /**
     * Keyed by userId. addUser and removeUser keep it in step with _users.
     */
    internal val usersById = SparseArray<UserEntry>(1000)
    /**
     * CopyOnWriteArrayList lets callers iterate users while the list changes, because each
     * iterator works on a snapshot.
     */
    internal val _users = CopyOnWriteArrayList<UserEntry>()
    /**
     * Keyed by each entry's level, not its userId; see indexUser and removeUser.
     */
    internal val indexedUsers = HashMap<Int, UserEntry>(1000)
    internal val _pendingUsers = ArrayList<UserEntry>(1000)

    private val _currentUserListeners = ArrayList<CurrentUserListener>()

    private val configChanges: PublishSubject<Triple<Int, String, String>> = PublishSubject.create()

    /**
     * Built once with INDEX_ASC, so sortUsers always breaks ties by ascending userId. Other orders
     * need getUserComparator.
     */
    private val userComparator = getUserComparator(SortType.INDEX_ASC) as UserComparator

    override fun checkMissingFields(user: UserEntry?, configs: List<String>) {
        Logger2.verbose(TAG, "checkMissingFields configs.size=${configs.size}")
        // An empty list leaves the user untouched. Otherwise each field absent from the list is
        // reset: the alias is cleared, and a service user also loses its name property.
        if (configs.isEmpty()) {
            return
        }

        if (!configs.contains("name_alias")) user!!.alias = ""
        if (user!!.serviceUser && !configs.contains(AppSettings.NAME_KEY)) {
            user.removeProperty(AppSettings.NAME_KEY)
        }
    }

    override fun setTemporary(temp: Boolean) {
        temporary = temp
    }

    override fun notifyUserUpdated(id: Int) {
        val user = getUser(id) ?: return

        // Identity check: the current user goes to onCurrentUserUpdate and every other user to
        // onUserUpdate.
        if (user !== currentUser) callback.onUserUpdate(user) else callback.onCurrentUserUpdate()
    }

    override var currentUser: UserEntry
        get() = _currentUser ?: DEFAULT_USER
        set(value) {
            _currentUser = value
        }

    override fun updateHideOfflineUsersFlag(value: String?) {
        val prev = hideOfflineMode
        // The mode is re-read from the ConfigStore string under "nofu", defaulting to
        // SHOW_OFFLINE_ALL. Listeners get onListUpdated only when the parsed mode differs from the
        // previous one.
        hideOfflineMode = currentUser.parseOfflineFilter(
            serviceManagers.getComponent(ConfigStore::class.java).getStringOrDefault(
                "nofu", AppSettings.OfflineFilter.SHOW_OFFLINE_ALL.name
            )
        )
        if (prev !== hideOfflineMode) {
            Logger2.debug(TAG, "updateHideOfflineUsersFlag $prev != $hideOfflineMode")
            callback.onListUpdated()
        }
    }

    override val visibleUsers: List<UserEntry>
        get() {
            // Keeps only the users for which isReachableFrom returns false, measured against the
            // current user fetched from the ServiceHost.
            return users.filter { !it.isReachableFrom(serviceManagers.getComponent(UserManager::class.java).currentUser) }
        }

    override val users: List<UserEntry>
        get() {
            // A read-only view over the live _users, so later adds, removals and sorts show
            // through it.
            return Collections.unmodifiableList(_users)
        }

    override fun sortUsers() {
        // The sort runs on a plain copy, and _users is then cleared and refilled in the new order.
        val sortedUsers = ArrayList<UserEntry>().also {
            it.addAll(_users)
        }

        Collections.sort(sortedUsers, userComparator)

        _users.clear()
        _users.addAll(sortedUsers)
    }

    override fun addUser(userId: Int, name: String): UserEntry {
        return UserEntry().also {
            it.userId = userId
            it.setName(name)
            it.isOnline = false
            // A new entry starts offline with lastSeen at the epoch. It goes into usersById and
            // _users but not into indexedUsers.
            it.lastSeen = Date(0)

            usersById.put(userId, it)
            _users.add(it)
        }
    }

    override fun indexUser(user: UserEntry) {
        // A later entry with the same level replaces the earlier one under that key.
        indexedUsers[user.level] = user
    }

    override val currentUserListeners: List<CurrentUserListener>
        get() = _currentUserListeners

    override fun addCurrentUserListener(currentUserListener: CurrentUserListener) {
        _currentUserListeners.add(currentUserListener)
    }

    override fun removeCurrentUserListener(currentUserListener: CurrentUserListener) {
        _currentUserListeners.remove(currentUserListener)
    }

    override fun removeUser(task: DownloadTask?, indexedId: Int, userId: Int): Boolean {
        AutoTagLogger.debug { "removeUser" }
        var success = false
        // There are two independent steps. An indexed id other than 0 and -1 detaches that entry
        // from indexedUsers, marks it offline, sets its level to -1 and reports an update. A
        // userId other than -1 then drops the entry from usersById and _users and reports a
        // removal. Example: removeUser(task, 0, 7) skips the first step and returns true;
        // removeUser(task, 5, -1) returns true only if level 5 was indexed.
        if (indexedId != 0 && indexedId != -1) {
            indexedUsers[indexedId]?.also {
                indexedUsers.remove(it.level)
                it.isOnline = false
                it.level = -1
                task!!.insertAt(it, -1)
                AutoTagLogger.debug { "removeUser update" }
                callback.onUserUpdate(it)
                success = true
            }
        }
        if (userId != -1) {
            val user = getUser(userId)
            task!!.insertAt(user, -1)
            usersById.remove(user!!.userId)
            // Only the first entry with that userId is removed. The loop iterates over a snapshot,
            // so removing inside it does not disturb the iteration.
            for (entry in _users) {
                if (entry.userId == user.userId) {
                    _users.remove(entry)
                    break
                }
            }
            AutoTagLogger.debug { "removeUser remove" }
            callback.onUserRemove(user)
            return true
        }

        return success
    }

    override fun setNotReady() {
        isReady = false
    }

    override fun getUser(id: Int): UserEntry? {
        return usersById[id]
    }

    override fun findUserById(id: Int): UserEntry? {
        // Matches on level, the same key indexedUsers uses, by a linear scan of users.
        users.forEach {
            if (it.level == id) return it
        }

        return null
    }

    override fun findIndexedUser(id: Int): UserEntry? {
        return indexedUsers[id]
    }

    override val pendingUsers: ArrayList<UserEntry>
        get() = _pendingUsers

    override fun addPendingUser(user: UserEntry) {
        _pendingUsers.add(user)
    }

    override fun isUserBlocked(userId: Int): Boolean {
        val user = getUser(userId)
        // A user counts as blocked if flagged directly. It also counts if its channel is locked,
        // the channel id equals the userId, and the channel is blocked for the current user.
        if (user?.blocked == true) return true
        if (user?.channel?.locked == true) {
            val channelId = user.channel?.id
            val me = currentUser
            channelId?.let {
                if (it == userId && user.channel!!.isBlockedFor(me)) return true
            }
        }
        return false
    }

    override fun publishCurrentUser(user: UserEntry) {
        currentUserSubject.onNext(user)
    }

    /**
     * startWith takes currentUser when this method is called, not at subscription. A subscriber
     * first gets that user, then each published one, with the -1 placeholder dropped.
     */
    override fun observeCurrentUser(): Observable<UserEntry> = currentUserSubject.startWith(currentUser).filter { it.userId != -1 }

    override fun observeBooleanConfig(option: String): Observable<Triple<Int, String, Boolean>> = configChanges
	    .filter { it.second == option }
	    .map {
		    val configName = it.second
		    val value = it.third
		    // Only "1" maps to true; "0" and the empty string map to false. Any other value, such
		    // as "2", makes the stream fail with IllegalStateException.
		    if (value != "0" && value != "1" && value.length != 0) {
			    throw IllegalStateException("Unexpected config $configName value '$value'")
		    }

		    Triple(it.first, option, value == "1")
	    }

    private fun applyConfig(user: UserEntry, key: String?, value: String?, valueInt: Int) {
        // Keys are tested one after another, and each known key sets one user field, either from
        // value ("1" means true) or from valueInt. allow_individual_call matches two branches, so
        // it sets both connected and the bride flag. The final emit on configChanges happens for
        // every key, including keys with no branch here.
        if ("ambience_listening" == key) {
            // compared only, the value is not stored
            "1" == value
        }
        if ("name_alias" == key) {
            user.alias = value
        }
        if ("allow_map" == key) {
            user.hidden = ("1" == value)
        }
        if ("no_ptt_btn" == key) {
            user.hasLocationFlag = ("1" == value)
        }
        if ("max_list_len" == key) {
            user.maxListLength = valueInt
        }
        if ("allow_cad" == key) {
            user.pinned = ("1" == value)
        }
        if ("allow_individual_call" == key) {
            user.connected = ("1" == value)
        }
        if ("adic" == key) {
            user.assigned = ("1" == value)
        }
        if ("ufdx" == key) {
            user.setUfdxEnabled("1" == value)
        }
        if ("allow_msg" == key) {
            user.muted = ("1" == value)
        }
        // For a service user, priority also sets the shared UserEntry.sequence: valueInt when
        // allow_priority is on, otherwise 0.
        if ("priority" == key) {
            user.priority = valueInt
            if (user.serviceUser) {
                val allowPriority = configManager?.getBoolean("allow_priority") ?: false
                UserEntry.sequence = if (allowPriority) valueInt else 0
            }
        }
        if ("service_user" == key) {
            // compared only, the value is not stored
            "1" == value
        }
        if ("v_call" == key) {
            user.setVoiceCall("1" == value)
        }
        if ("ptv" == key) {
            user.setVideoCall("1" == value)
        }
        if ("acptv" == key) {
            user.setAcvcEnabled("1" == value)
        }
        if ("ptvn" == key) {
            user.setAcvcnEnabled("1" == value)
        }
        if ("v_em" == key) {
            // Nothing caches this: the emergency screens and controllers read user.config.videoEmergency live.
            user.setEmVoice("1" == value)
        }
        if ("t_ptt" == key) {
            user.setShowTelephone("1" == value)
        }
        if ("eiev" == key) {
            // compared only, the value is not stored
            "1" == value
        }
        // These keys are skipped when value is empty, so an empty string changes nothing for them.
        if ("br" == key && !value!!.isEmpty()) {
            user.setBroadcastRate(value)
        }
        if ("abcall" == key && !value!!.isEmpty()) {
            user.setAbcallEnabled("1" == value)
        }
        if ("allow_individual_call" == key && !value!!.isEmpty()) {
            user.setBrideVelFlag("1" == value)
        }
        if ("rmc" == key && !value!!.isEmpty()) {
            user.setRemoteControl("1" == value)
        }
        if ("shst" == key && !value!!.isEmpty()) {
            // Affects logging app-wide rather than this user.
            Logger2.configure(serviceManagers.context, null, null, null, "1" == value)
        }
        configChanges.onNext(Triple(user.userId, key!!, value!!))
    }

    override fun applyConfig(user: UserEntry, key: String?, value: String?) {
        // A null value also ends at 0, because the NullPointerException from !! is an Exception
        // and is caught. For example, "25" gives 25.
        var valueInt = 0
        try {
            valueInt = value!!.toInt()
        } catch (t: Exception) {
            // non-numeric values leave valueInt at 0
        }
        applyConfig(user, key, value, valueInt)
    }

    override fun observeStringConfig(filter: String): Observable<Triple<Int, String, String>> = configChanges.filter { it.second == filter }

    override fun observeIntConfig(option: String): Observable<Triple<Int, String, Int>> = configChanges
        .filter { it.second == option }
        .map { Triple(it.first, option, it.third.toInt()) }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        if (sharedPreferences == null) {
            return
        }

        // The list is refreshed only when the shared UserEntry.preferCustomName actually flips.
        if ("name_alias_enable".equals(key)) {
            val oldValue: Boolean = UserEntry.preferCustomName
            UserEntry.preferCustomName = sharedPreferences.getBoolean("name_alias_enable", false)
            AutoTagLogger.debug { "onSharedPreferenceChanged useAlias=${UserEntry.preferCustomName}" }
            if (oldValue != UserEntry.preferCustomName) callback.onListUpdated()
        }
    }

    override fun getUserComparator(sortType: SortType): Comparator<UserEntry> {
        // Each call builds a new comparator bound to this manager, so distance sorts see whichever
        // current user is set at comparison time.
        return UserComparator(this, sortType)
    }
}
