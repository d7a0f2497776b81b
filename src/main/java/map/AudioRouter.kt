package map

import app.model2.UserEntry
import app.model2.slTime
import app.provider.UserManager
import app.service.ActionHolder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The users as the map draws them: each shown user's [MapUser] by id, handed to the content's
 * user layer ([listener]), with the selected user and whether users are shown at all. It is the
 * map's [MapController]: the position, emergency and sweep handlers update the markers through it;
 * [observer] (the map presenter) is told user changes while positions come in.
 */
class AudioRouter(val userProvider: UserManager, val observer: ActionHolder) : MapController {
    val controller: MapController
        get() = this

    /** Concurrent, as the stale sweep takes users off while it walks them. */
    val users = ConcurrentHashMap<Int, MapUser>()

    /** The user layer of the shown map content; null while no map is attached. */
    var listener: MapListener? = null

    /** The user the map's actions last selected. */
    var selectedUser: UserEntry? = null

    var showUsers: Boolean = true
        set(value) {
            field = value
            listener?.setEnabled(value)
        }

    fun toMapUser(user: UserEntry, selected: Boolean): MapUser {
        val location = user.location ?: UserEntry.EMPTY_LOCATION
        return MapUser(
            id = user.userId,
            name = user.name,
            selected = selected,
            position = location,
            iconCondition = if (user.location == null) MarkerIcon.Visibility.Hidden else if (user.online) MarkerIcon.Visibility.Visible else MarkerIcon.Visibility.PunctualHidden,
            emergency = user.isEmergency,
            talking = false,
            current = user.userId == userProvider.currentUser.userId,
            online = user.online,
            bridge = false,
        )
    }

    /**
     * Keeps [user] as drawn and posts its marker to the user layer. A layer's setSelected(user,
     * immediate) is its marker update (drawn at once when immediate); its showUser moves the own
     * marker ([setSelfUser]).
     */
    fun addUser(user: UserEntry, selected: Boolean): MapUser {
        val mapUser = toMapUser(user, selected)
        users[user.userId] = mapUser
        listener?.setSelected(mapUser, selected)
        return mapUser
    }

    fun setSelected(userId: Int, selected: Boolean) {
        val mapUser = users[userId]?.copy(selected = selected) ?: return
        users[userId] = mapUser
        listener?.setSelected(mapUser, selected)
    }

    fun removeUser(userId: Int) {
        users.remove(userId)?.let { listener?.hideUser(it) }
    }

    /**
     * How long an offline user's last fix stays on the map: the user's location interval
     * ("sl_time") plus 40 s plus 2 min, the rule the position store drops stale positions by.
     */
    fun staleTimeoutFor(userId: Int): Long {
        val slTime = userProvider.getUser(userId)?.slTime ?: 0
        return TimeUnit.SECONDS.toMillis(slTime.toLong()) + 40000L + TimeUnit.MINUTES.toMillis(2)
    }

    override fun updateUser(user: MapUser, removeEmergency: Boolean) {
        val keepEmergency = !removeEmergency && users[user.id]?.emergency == true
        val shown = if (keepEmergency) user.copy(emergency = true) else user
        users[user.id] = shown
        listener?.setSelected(shown, false)
    }

    override fun setSelfUser(user: MapUser) {
        users[user.id] = user
        listener?.showUser(user)
    }

    override fun reset() {
        users.values.forEach { listener?.hideUser(it) }
        users.clear()
    }

    override fun isUserVisible(userId: Int): Boolean = users.containsKey(userId)

    override fun removeUser(user: MapUser) {
        users.remove(user.id)
        listener?.hideUser(user)
    }
}
