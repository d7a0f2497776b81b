package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.norvivex.flex.service.model.DynamicCall

/**
 * One channel as the server describes it (ChannelState, PermissionQuery), with the client-side
 * state kept on it: how many users are in it, who holds it, its emergency flags. ChannelHandler
 * fills it; the channel manager keeps the list. Equality rests on the channel id.
 */
class Channel2() : Parcelable {

    /**
     * Grouping used by TaskComparator before the chosen sort order: HIGH first, LOW last.
     */
    enum class Priority { HIGH, MEDIUM, LOW }

    var id: Int = 0
    var name: String = ""
        set(value) {
            field = value
            orderKey = value.lowercase()
        }
    var parent: Int = 0
    var hasParent: Boolean = false
    var position: Int = 0
    var hasPosition: Boolean = false
    var temporary: Boolean = false

    /**
     * From the "ordn" config key, else defaultOrdinal().
     */
    var order: Int = 0

    /**
     * -1 when the server sends 0xFFFFFFFF.
     */
    var multiChannelId: Int = 0

    /**
     * The ChannelState config entries as last received (key to value).
     */
    @JvmField
    var configs: MutableMap<String, String> = HashMap()

    var dynamicCall: DynamicCall? = null
    var emergency: Boolean = false
    var emergencyPending: Boolean = false
    var emergencyLevel: Int = -1
    var noPttQueue: Boolean = false
    var crisisMemberIds: List<Int> = emptyList()

    /**
     * PermissionQuery bits; -1 grants everything.
     */
    var permissions: Int = -1
    var permissionsReceived: Boolean = false

    @JvmField
    var userCount: Int = 0

    /**
     * The user that claimed the channel by leaving talk state 0 (see UserEntry.setState).
     */
    @JvmField
    var assignedUser: UserEntry? = null

    /**
     * A user holds the channel (has claimed it by talking), so a call is going on in it.
     */
    val active: Boolean
        get() = assignedUser != null

    /** The same as [active], as the video streams controller reads it. */
    fun isActive(): Boolean = active

    /** The channel's [dynamicCall], as the video streams controller reads it. */
    val call: DynamicCall?
        get() = dynamicCall

    @JvmField
    var locked: Boolean = false

    @JvmField
    var highPriority: Boolean = false

    @JvmField
    var status: Int = 0

    /**
     * Text key for the name orders; the lower-case name.
     */
    @JvmField
    var orderKey: String = ""

    /**
     * Order used when the server sends no "ordn": the position, else the id.
     */
    fun defaultOrdinal(): Int = if (hasPosition) position else id

    fun getSortIndex(): Int = order

    fun canEnter(user: UserEntry?): Boolean = !permissionsReceived || permissions and PERMISSION_ENTER != 0

    /** Whether the current user may mute in this channel; allowed until the permissions arrive. */
    fun canMute(): Boolean = !permissionsReceived || permissions and PERMISSION_MUTE != 0

    /**
     * Temporary channels and the dynamic call channels are not kept as a previous channel.
     */
    fun isHidden(): Boolean = temporary || dynamicCall != null

    /**
     * A dynamic call channel: the server opened it for a call and sent its DynamicCall.
     */
    val isDynamic: Boolean
        get() = dynamicCall != null

    /**
     * The default channel: the root channel (no parent), the one ChannelManagerImpl.takeNext gives;
     * the call controller never moves a user out of it.
     */
    val isDefault: Boolean
        get() = !hasParent

    /**
     * True for the channel the current user is in; the channel manager sets it when the current
     * user moves (ChannelManagerImpl.insertAt).
     */
    var isCurrent: Boolean = false

    /**
     * No PTT talk-time limit applies in this channel: a channel in emergency (UserEntityFactory
     * gives the user a PTT timeout of 0 there).
     */
    fun suppressesPttTimeout(): Boolean = emergency

    /** The primary channel of multi-listen: the one the current user is in ([isCurrent]). */
    val primary: Boolean
        get() = isCurrent

    /**
     * The user a dynamic call channel belongs to: the creator of its DynamicCall; -1 on other
     * channels.
     */
    val ownerId: Int
        get() = dynamicCall?.creatorId ?: -1

    /**
     * An individual (one-to-one) call channel: a dynamic call the server opened as direct.
     */
    fun isIndividual(): Boolean = dynamicCall?.direct == true

    /**
     * A private channel: the emergency channel the server opened for one user (a dynamic call
     * channel carrying the "emergency" config). Lists show it to its owner and the crisis team only.
     */
    val isPrivate: Boolean
        get() = emergency && dynamicCall != null

    /**
     * Multi-listen state of the channel for the current user (MuteManager's CallState LISTENING /
     * MUTED), kept here by whoever mirrors that state; both false until set.
     */
    @JvmField
    var listening: Boolean = false

    fun isListening(): Boolean = listening

    var isMuted: Boolean = false

    /** The same as [isMuted], as the menu providers read it. */
    val muted: Boolean
        get() = isMuted

    /**
     * The channel is muted for the current user (IncomingEmergencyPresenter unmutes it then).
     */
    val muteEnabled: Boolean
        get() = isMuted

    /**
     * A channel the user may enter; only those have their listening state switched.
     */
    val enabled: Boolean
        get() = canEnter(null)

    /**
     * The channel is hidden from the user, as its callers read it (UserEntry.isReachableFrom, the
     * user list, the API receiver's channel broadcast): a crisis team channel ("ctmc") to a user
     * not on its team.
     */
    fun isVisibleTo(user: UserEntry?): Boolean =
        crisisMemberIds.isNotEmpty() && (user == null || !crisisMemberIds.contains(user.userId))

    /** The same check as [isVisibleTo]: the channel is hidden from the user. */
    fun isReachableFrom(user: UserEntry?): Boolean = isVisibleTo(user)

    fun isLocked(): Boolean = locked

    /** The channel is closed: locked (see [isBlockedFor]), as the emergency flow reads it. */
    fun isClosed(): Boolean = isLocked()

    /**
     * A locked channel held by another user is closed to the others.
     */
    fun isBlockedFor(user: UserEntry?): Boolean = locked && assignedUser != null && assignedUser != user

    /**
     * A channel bridged in from another server: its ChannelState carries the "br" config key.
     */
    val isCrossServer: Boolean
        get() = configs.containsKey("br")

    /**
     * The label of the server a bridged channel comes from: the "br" config value.
     */
    fun getServerName(): String = configs["br"] ?: ""

    /**
     * The phone channel list shows a text at the end of the row for a bridged channel: its server
     * label ([getServerName]), as the tablet list shows it.
     */
    fun hasStatusText(): Boolean = isCrossServer

    /** The text the channel list shows at the end of the row ([hasStatusText]). */
    fun statusText(): String = getServerName()

    /**
     * The count the channel list shows at the end of the row when there is no status text; -1
     * shows none. No ChannelState entry carries one, so it stays -1 unless set.
     */
    @JvmField
    var statusCount: Int = -1

    /** The same as [temporary], as the message handlers read it. */
    val isTemporary: Boolean
        get() = temporary

    /** The ChannelState config entries ([configs]), as the message handlers read them. */
    val attributes: Map<String, String>
        get() = configs

    /**
     * A temporary sub-channel opened under its parent. The channel lists keep one when its parent
     * is in the selected zone, or when the user may enter it ([isAccessibleBy]).
     */
    fun isLimited(): Boolean = temporary

    /** The user may see this channel ([isVisibleTo]) and enter it ([canEnter]). */
    fun isAccessibleBy(user: UserEntry?): Boolean = isVisibleTo(user) && canEnter(user)

    /** The same as [isLimited], as the tablet list reads it. */
    val isProtected: Boolean
        get() = isLimited()

    /** The same as [isAccessibleBy], as the tablet list reads it. */
    fun isAllowedFor(user: UserEntry?): Boolean = isAccessibleBy(user)

    /** The emergency channel of one user ([isPrivate]), as the tablet list reads it. */
    val restricted: Boolean
        get() = isPrivate

    /** The channel number ([id]) and its parent's ([parent]), as the tablet list reads them. */
    val number: Int
        get() = id

    val parentNumber: Int
        get() = parent

    /** The number the lists show for the channel: its [position], as the phone list shows it. */
    fun displayNumber(): Int = position

    /**
     * A channel the server opened for one call ([temporary]): the channel list offers no color tag
     * for it (ChannelActionProvider), as the tag is kept by channel id after the call is gone.
     */
    fun isBothVisible(): Boolean = temporary

    /**
     * The channel is locked by the user holding it; the phone list names this check so and then asks
     * [isReachableFrom] with a user lookup.
     */
    fun hasLocation(): Boolean = locked

    /**
     * A locked channel stays reachable for [user] unless another user holds it ([isBlockedFor]) and
     * [getUser] still knows that holder.
     */
    fun isReachableFrom(user: UserEntry?, getUser: (Int) -> UserEntry?): Boolean {
        val holder = assignedUser ?: return true
        return !isBlockedFor(user) || getUser(holder.userId) == null
    }

    /** The same as [isReachableFrom] with a user lookup, as the tablet list reads it. */
    fun isLockedFor(user: UserEntry?, getUser: (Int) -> UserEntry?): Boolean = isReachableFrom(user, getUser)

    /**
     * A channel that comes in over a bridge (a radio or another server): its ChannelState carries
     * the "br" key ([isCrossServer]).
     */
    fun isRadio(): Boolean = isCrossServer

    /**
     * The bridge is up: the "br" key carries its label. A bridged channel's keys may also arrive
     * without a value (ChannelHandler.updateConfigs); an empty label shows the bridge as off.
     */
    fun isBridgeOn(): Boolean = !configs["br"].isNullOrEmpty()

    /** The channel comes in over a bridge ([isCrossServer]), as the emergency log reads it. */
    fun bridge(): Boolean = isCrossServer

    /** A bridged channel whose bridge is off ([isBridgeOn]), as the emergency log reads it. */
    fun bridgeClosed(): Boolean = isCrossServer && !isBridgeOn()

    override fun equals(other: Any?): Boolean = other is Channel2 && other.id == id

    override fun hashCode(): Int = id

    override fun toString(): String = "<Channel id=$id name=$name>"

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        name = parcel.readString() ?: ""
        parent = parcel.readInt()
        position = parcel.readInt()
        order = parcel.readInt()
        permissions = parcel.readInt()
        val size = parcel.readInt()
        for (i in 0 until size) {
            configs[parcel.readString() ?: ""] = parcel.readString() ?: ""
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(parent)
        parcel.writeInt(position)
        parcel.writeInt(order)
        parcel.writeInt(permissions)
        parcel.writeInt(configs.size)
        for ((key, value) in configs) {
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Permission bit that lets a user enter the channel (the ACL grant / deny 4 of
         * ChannelControllerImpl).
         */
        const val PERMISSION_ENTER = 4
        /** Permission bit that lets a user mute in the channel (canMute). */
        const val PERMISSION_MUTE = 0x10

        @JvmField
        val CREATOR = object : Parcelable.Creator<Channel2> {
            override fun createFromParcel(parcel: Parcel): Channel2 = Channel2(parcel)
            override fun newArray(size: Int): Array<Channel2?> = arrayOfNulls(size)
        }
    }
}
