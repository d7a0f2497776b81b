/*
 * Holds one user's client-side state: identity, name and alias, online status, channel membership,
 * location, call rights and a string map of server config attributes. Attribute writes go through
 * setStringProperty and removeProperty, and each one is also published on the changes subject,
 * which is what lets observeProperty stream one key's values. Channel moves go through
 * switchChannel, which keeps each Channel2's userCount in step. setState claims or releases the
 * channel's assignedUser. The visibility checks combine these flags with the offline filter that
 * is read from ConfigStore through the injected ServiceHost, and only some of the fields are
 * carried when an entry is parceled.
 */
package app.model2;

import android.location.Location;
import android.os.Parcel;
import android.util.Pair;

import app.analytics.Logger2;
import app.config.flags.ConfigStore;
import app.di.ServiceHost;

import com.norvivex.flex.AppSettings;

import io.reactivex.Observable;

import io.reactivex.subjects.PublishSubject;

import kotlin.Lazy;
import kotlin.text.StringsKt;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Equality and hash use userId alone, while ordering uses baseName, so a sorted collection groups
 * entries by name and a hash collection groups them by id.
 */
public final class UserEntry implements android.os.Parcelable, Comparable<Object> {

    /**
     * NaN marks a missing distance; test for it with isNaN, because NaN never compares equal to
     * anything, itself included.
     */
    public static final Double NO_DISTANCE = Double.NaN;

    /**
     * A shared sentinel for "no location": distanceTo compares against this exact instance by
     * reference, so another Location built with an empty provider does not count as empty.
     */
    public static final Location EMPTY_LOCATION = new Location("");

    /**
     * Priority bound set from the service user's "priority" config while "allow_priority" is on
     * (0 otherwise); users whose priority is at most this get the protected and secure marks.
     */
    public static int sequence;

    /**
     * The platform calls this to rebuild entries, and each one goes through the Parcel
     * constructor, which reads the fields back in writeToParcel's order.
     */
    public static final Creator<UserEntry> CREATOR = new Creator<UserEntry>() {
        public UserEntry createFromParcel(Parcel source) {
            return new UserEntry(source);
        }

        public UserEntry[] newArray(int size) {
            return new UserEntry[size];
        }
    };

    public boolean expanded;
    public boolean active;
    public boolean inactive;
    public boolean assigned;
    public boolean pending;
    public boolean visible;
    public boolean hidden;
    public boolean blocked;
    public boolean favorite;
    public boolean pinned;
    public boolean muted;
    public boolean protectedFlag;
    public boolean serviceUser;
    public boolean online;
    public boolean selected;
    public boolean ignored;
    public boolean tagged;
    public boolean connected;
    public boolean stale;
    /**
     * Set to true by both constructors; hasValidLocation also requires it to be true.
     */
    public boolean locationValid;
    public boolean hasLocationFlag;
    public boolean reachable;
    public boolean dirty;
    public boolean ready;
    /**
     * setOnline(true) clears this; going offline leaves it as it is.
     */
    public boolean needsRefresh;
    public int index;
    /**
     * setState is the setter that also updates the channel's assignedUser; the Parcel constructor
     * writes this field directly and does not touch the channel.
     */
    public int state;
    public int total;
    /**
     * The no-argument constructor sets this to -1, and the Parcel constructor runs that
     * constructor too.
     */
    public int pollState;
    /**
     * The only identity of the entry: equals and hashCode use it, and getId and getNumber return
     * it.
     */
    public int userId;
    public int level;
    public int priority;
    public int maxListLength;
    /**
     * The raw name; getName may return the alias or a channel config value instead. setName also
     * recomputes favorite from it.
     */
    public String baseName;
    /**
     * getName returns this in place of baseName when preferCustomName is set and the alias is not
     * blank.
     */
    public String alias;
    public String customName;
    public Date lastSeen;
    /**
     * Written by rememberPreviousChannel, which never stores a locked or hidden channel;
     * isReachableFrom checks it for offline users.
     */
    public Channel2 previousChannel;
    /**
     * Change it through switchChannel so that userCount on the old and the new channel stays in
     * step; a direct write skips both counts.
     */
    public Channel2 currentChannel;
    /**
     * distanceTo treats null or EMPTY_LOCATION as unknown; hasValidLocation additionally rejects a
     * zero latitude or longitude.
     */
    public Location location;
    // Call and feature rights from the user's server config, kept by UserManagerImpl.applyConfig.
    public boolean ufdxEnabled;
    public boolean voiceCall;
    public boolean videoCall;
    public boolean acvcEnabled;
    public boolean acvcnEnabled;
    public boolean videoEmergency;
    public boolean showTelephone;
    public boolean abcallEnabled;
    public boolean brideVelFlag;
    public boolean remoteControl;
    public String broadcastRate;
    // Set while this user has raised an emergency (EmergencyManager2 sets and clears it for the
    // current user); UserEntityFactory and UserCombiner read it as emergencyActive.
    public boolean inEmergency;
    /**
     * Shared by all entries; when true, getName prefers a non-blank alias over baseName.
     */
    public static boolean preferCustomName;
    /**
     * A shared list that is read only in setName, so changing it does not update favorite on
     * entries that already have a name.
     */
    public static List<String> favoriteNames = new ArrayList<>();
    /**
     * A Koin lazy injection: ServiceHost is resolved on the first getValue, which happens in
     * getViewMode, not when the entry is constructed.
     */
    public final Lazy<ServiceHost> service;
    /**
     * Server config values kept as strings; the typed getters parse them from here and fall back
     * to a default when a value is missing or unparsable.
     */
    public final HashMap<String, String> attributes;
    /**
     * Emits the key and value on each setStringProperty and the key with an empty value on each
     * removeProperty; it replays nothing to late subscribers.
     */
    public final PublishSubject<Pair<String, String>> changes;

    /**
     * Every entry runs this, including entries read from a Parcel, so the injection, the attribute
     * map, the subject and the defaults exist on every instance.
     */
    public UserEntry() {
        this.service = KoinJavaComponent.inject(ServiceHost.class);
        this.attributes = new HashMap<>();
        this.changes = PublishSubject.create();
        this.pollState = -1;
        this.locationValid = true;
    }

    /**
     * Emits the key's value at the moment of this call first (empty when unset), then every later
     * write or removal of that key. The starting pair is captured here, not at subscribe time, and
     * repeated writes of the same value are emitted again.
     */
    public final Observable<String> observeProperty(String key) {
        return this.changes.startWith(new Pair<>(key, getPropertyOrDefault(key, ""))).filter(change -> key.equals(change.first)).map(change -> change.second);
    }

    /**
     * Straight-line distance in meters from Location.distanceBetween. It is NaN when other is null
     * or when either side has no location; a point at 0,0 still counts here, unlike in
     * hasValidLocation.
     */
    public final double distanceTo(UserEntry other) {
        if (other == null) {
            return NO_DISTANCE;
        }
        Location location = this.location;
        Location otherLocation = other.location;
        if (location != null && location != EMPTY_LOCATION && otherLocation != null && otherLocation != EMPTY_LOCATION) {
            float[] results = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), otherLocation.getLatitude(), otherLocation.getLongitude(), results);
            return (double) results[0];
        }
        return NO_DISTANCE;
    }

    /** Another name for {@link #getIntConfig}; nothing in this tree calls it. */
    public final Integer getIntProperty(String key, int defaultValue) {
        return getIntConfig(key, defaultValue);
    }

    /**
     * A missing key gives the default, and so does a present but unparsable value such as "12a",
     * through the caught exception; for example, "42" gives 42.
     */
    public final Integer getIntConfig(String key, int defaultValue) {
        String value = this.attributes.get(key);
        try {
            return Integer.valueOf(value == null ? defaultValue : Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Uses the same fallbacks as getIntConfig; a number outside the long range also throws
     * NumberFormatException and yields the default.
     */
    public final Long getLongConfig(String key, long defaultValue) {
        String value = this.attributes.get(key);
        try {
            return Long.valueOf(value == null ? defaultValue : Long.parseLong(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Uses the same fallbacks. Float.parseFloat accepts forms such as "1e3" or "NaN", so a stored
     * "NaN" comes back as NaN rather than as the default.
     */
    public final Float getFloatConfig(String key, float defaultValue) {
        String value = this.attributes.get(key);
        try {
            return Float.valueOf(value == null ? defaultValue : Float.parseFloat(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Reads "nofu" from the ConfigStore, defaulting to SHOW_OFFLINE_ALL, and has
     * parseOfflineFilter map it for this user. The store is queried on every call, so a changed
     * setting shows on the next check.
     */
    public final AppSettings.OfflineFilter getViewMode() {
        ServiceHost value = this.service.getValue();
        return ConfigReadersKt.parseOfflineFilter(this, value.getComponent(ConfigStore.class).getStringOrDefault("nofu", "SHOW_OFFLINE_ALL"));
    }

    /**
     * True only when both entries are connected and assigned; a null other gives false.
     */
    public final boolean isBothVisible(UserEntry other) {
        if (other == null) {
            return false;
        }
        boolean thisVisible = this.connected && this.assigned;
        boolean otherVisible = other.connected && other.assigned;
        return thisVisible && otherVisible;
    }

    /**
     * Service users are reachable without further checks: entries with the serviceUser flag,
     * entries whose "service_user" config is "1", and names containing "cpoint" in any letter
     * case.
     */
    public final boolean isReachableFrom(UserEntry other) {
        AppSettings.OfflineFilter viewMode = getViewMode();
        if (!this.serviceUser && !getBooleanConfig("service_user").booleanValue() && !StringsKt.contains(this.baseName, "cpoint", true)) {
            // An online user is reachable when it has no channel or when its channel is visible to
            // other; a channel block is not checked on this path.
            if (this.online) {
                Channel2 current = this.currentChannel;
                if (current == null || current.isVisibleTo(other)) {
                    return true;
                }
            }
            // An offline user under SHOW_OFFLINE_ONLY_LAST_CHANNEL is reachable if either the
            // current or the previous channel is visible to other and not blocked for it.
            if (!this.online && viewMode == AppSettings.OfflineFilter.SHOW_OFFLINE_ONLY_LAST_CHANNEL) {
                Channel2 current = this.currentChannel;
                boolean visibleInCurrent = current != null && current.isVisibleTo(other) && !this.currentChannel.isBlockedFor(other);
                if (visibleInCurrent) {
                    return true;
                }
                Channel2 previous = this.previousChannel;
                boolean visibleInPrevious = previous != null && previous.isVisibleTo(other) && !this.previousChannel.isBlockedFor(other);
                if (visibleInPrevious) {
                    return true;
                }
            }
            // Falling through, an online user whose channel check failed, or an offline user under
            // any filter except HIDE_OFFLINE_ALL, gets false; an offline user under
            // HIDE_OFFLINE_ALL reaches the final true.
            if (this.online || viewMode != AppSettings.OfflineFilter.HIDE_OFFLINE_ALL) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null key or value is ignored, and no event is emitted. Both strings are interned. The map
     * is written before the event, so a subscriber that calls getStringProperty already sees the
     * new value.
     */
    public final void setStringProperty(String key, String value) {
        if (key != null && value != null) {
            String internedKey = key.intern();
            String internedValue = value.intern();
            this.attributes.put(internedKey, internedValue);
            this.changes.onNext(new Pair<>(internedKey, internedValue));
        }
    }

    /**
     * Emits an empty value even when the key was absent, so observers cannot tell a removal apart
     * from an empty write.
     */
    public final void removeProperty(String key) {
        this.attributes.remove(key);
        this.changes.onNext(new Pair<>(key, ""));
    }

    /**
     * Keeps the earlier previous channel when the current one is null, locked or hidden.
     */
    public final void rememberPreviousChannel() {
        Logger2.debug("User", "saveChannelPrev");
        Channel2 channel = this.currentChannel;
        if (channel != null && !channel.locked && !channel.isHidden()) {
            this.previousChannel = channel;
        }
    }

    /**
     * The order matters: the current channel is saved as previous before it is replaced. userCount
     * drops on the old channel and rises on the new one, so switching to the same channel nets
     * zero. The channel argument must be non-null.
     */
    public final void switchChannel(Channel2 channel) {
        rememberPreviousChannel();
        Channel2 oldChannel = this.currentChannel;
        if (oldChannel != null) {
            oldChannel.userCount--;
        }
        this.currentChannel = channel;
        channel.userCount++;
    }

    /**
     * favorite is recomputed only here, from the contents of favoriteNames at this moment.
     */
    public final void setName(String name) {
        this.baseName = name;
        this.favorite = favoriteNames.contains(name);
    }

    /**
     * Going online clears needsRefresh; going offline leaves it unchanged.
     */
    public final void setOnline(boolean online) {
        if (online) {
            this.needsRefresh = false;
        }
        this.online = online;
    }

    public final boolean isOnline() {
        return this.online;
    }

    public final void setUfdxEnabled(boolean enabled) {
        this.ufdxEnabled = enabled;
    }

    public final void setVoiceCall(boolean enabled) {
        this.voiceCall = enabled;
    }

    public final void setVideoCall(boolean enabled) {
        this.videoCall = enabled;
    }

    public final void setAcvcEnabled(boolean enabled) {
        this.acvcEnabled = enabled;
    }

    public final void setAcvcnEnabled(boolean enabled) {
        this.acvcnEnabled = enabled;
    }

    public final void setEmVoice(boolean enabled) {
        this.videoEmergency = enabled;
    }

    public final void setShowTelephone(boolean enabled) {
        this.showTelephone = enabled;
    }

    /**
     * PTT toggle mode: the "t_ptt" server config flag (UserManagerImpl.applyConfig keeps it in
     * showTelephone); the PTT release logs read it.
     */
    public final boolean isToggleMode() {
        return this.showTelephone;
    }

    public final void setBroadcastRate(String rate) {
        this.broadcastRate = rate;
    }

    public final void setAbcallEnabled(boolean enabled) {
        this.abcallEnabled = enabled;
    }

    public final void setBrideVelFlag(boolean enabled) {
        this.brideVelFlag = enabled;
    }

    public final void setRemoteControl(boolean enabled) {
        this.remoteControl = enabled;
    }

    /**
     * Only the current channel's assignedUser is updated; without a channel, just the state is
     * stored. Going from 0 to 1 or 2 claims the channel, while 0 to 3 does not. Going back to 0
     * drops the claim only from state 1 and only if this entry still holds it, so 2 to 0 leaves it
     * set. Changes between nonzero states touch nothing.
     */
    public final void setState(int newState) {
        Channel2 channel = this.currentChannel;
        if (channel != null) {
            int oldState = this.state;
            if (oldState == 0 && newState != 0) {
                if (newState != 3) {
                    channel.assignedUser = this;
                }
            } else if (oldState != 0 && newState == 0) {
                if (oldState == 1 && channel.assignedUser == this) {
                    channel.assignedUser = null;
                }
            }
        }
        this.state = newState;
    }

    /**
     * True when isForbiddenRemoteControl is false; when it is true, the result is whether the
     * current channel exists and is locked.
     */
    public final boolean isDisplayBlocked() {
        boolean isForbiddenRemoteControl = ConfigReadersKt.isForbiddenRemoteControl(this);
        Channel2 channel = this.currentChannel;
        return !isForbiddenRemoteControl || (channel != null && channel.locked);
    }

    @Deprecated
    public final String getProperty(String key) {
        return this.attributes.get(key);
    }

    public final String getStringProperty(String key) {
        return this.attributes.get(key);
    }

    /** Another name for {@link #getBooleanConfig}; nothing in this tree calls it. */
    public final Boolean getBoolProperty(String key) {
        return getBooleanConfig(key);
    }

    /**
     * Only the exact text "1" counts as true; "true", "yes" and a missing key all give false.
     */
    public final Boolean getBooleanConfig(String key) {
        return Boolean.valueOf("1".equals(getPropertyOrDefault(key, "0")));
    }

    public final boolean getEmergencyActive() {
        return this.inEmergency;
    }

    /** The user is in an emergency (inEmergency); location sharing reads it as isEmergency. */
    public final boolean isEmergency() { return this.inEmergency; }

    /** The user's session on the server (level, set from UserState.session), as the call screens read it. */
    public final int getSessionId() { return this.level; }

    // May this user release (end) emergencies: the "release_emergency" user config flag, read by
    // UserEntityFactory (UserEntity.Config.releaseEmergency) and the emergency feature status.
    public final boolean getReleaseEmergency() {
        return getBooleanConfig("release_emergency").booleanValue();
    }

    // Release a held PTT when an individual call becomes active: the "release_ptt_on_call" user
    // config flag, read by the individual call (BrideVelController's active state).
    public final boolean getReleasePttOnCall() {
        return getBooleanConfig("release_ptt_on_call").booleanValue();
    }

    /** The number the receivers search matches (receivers.select.UserListViewModel2): the user's id. */
    public final int getNumber() {
        return this.userId;
    }

    /**
     * The cases are checked in order. A baseName containing "cpoint" returns the current channel's
     * "crch" config, or null when there is no channel, even if an alias exists. Otherwise a
     * non-blank alias is returned when preferCustomName is set, and in all other cases baseName.
     */
    public final String getName() {
        if (StringsKt.contains(this.baseName, "cpoint", true)) {
            Channel2 channel = this.currentChannel;
            if (channel != null) {
                return channel.configs.get("crch");
            }
            return null;
        } else if (preferCustomName) {
            String alias = this.alias;
            if (alias != null && !StringsKt.isBlank(alias)) {
                return this.alias;
            }
        }
        return this.baseName;
    }

    public final int getId() {
        return this.userId;
    }

    public final Channel2 getChannel() {
        return this.currentChannel;
    }

    /** A protected user (protectedFlag); the mute menu offers only unmuting for one. */
    public final boolean isProtected() {
        return this.protectedFlag;
    }

    /** A service user (server-side account), read by the app API and the talking-users limit. */
    public final boolean isServiceUser() {
        return this.serviceUser;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The parts are separated by spaces, and null parts print as "null".
        return "" + this.userId + " " + this.level + " " + this.baseName + " " + this.currentChannel + " " + this.alias;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        // Orders case-sensitively by baseName; the argument must be a UserEntry, otherwise the
        // cast throws ClassCastException.
        return this.baseName.compareTo(((UserEntry) other).baseName);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Entries with the same userId are equal whatever else differs, which matches hashCode.
        return (obj instanceof UserEntry) && ((UserEntry) obj).userId == this.userId;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.userId;
    }

    /**
     * This write order is the format the Parcel constructor reads back: a leading int, userId,
     * level, baseName, alias, state, eight flags, the channel and the lastSeen millis. Location,
     * attributes, previousChannel and the call rights are not written.
     */
    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The Parcel constructor reads this leading int and discards it; both sides must keep it
        // so the fields stay aligned.
        parcel.writeInt(0);
        parcel.writeInt(this.userId);
        parcel.writeInt(this.level);
        parcel.writeString(this.baseName);
        parcel.writeString(this.alias);
        parcel.writeInt(this.state);
        // The flag order is part of the format; the reader maps indexes 0 to 7 back in this same
        // order.
        parcel.writeBooleanArray(new boolean[]{this.serviceUser, this.protectedFlag, this.hidden, this.connected, this.blocked, this.favorite, this.pinned, this.muted});
        parcel.writeParcelable(this.currentChannel, 0);
        // lastSeen must be set before parceling.
        parcel.writeLong(this.lastSeen.getTime());
    }

    /**
     * Runs this() first so the injection, the subject and the defaults exist; fields missing from
     * the parcel keep those defaults, for example pollState stays -1.
     */
    public UserEntry(Parcel parcel) {
        this();
        parcel.readInt();
        this.userId = parcel.readInt();
        this.level = parcel.readInt();
        this.baseName = parcel.readString();
        this.alias = parcel.readString();
        this.state = parcel.readInt();
        // Must match the eight flags written by writeToParcel
        boolean[] flags = new boolean[8];
        parcel.readBooleanArray(flags);
        this.serviceUser = flags[0];
        this.protectedFlag = flags[1];
        this.hidden = flags[2];
        this.connected = flags[3];
        this.blocked = flags[4];
        this.favorite = flags[5];
        this.pinned = flags[6];
        this.muted = flags[7];
        // Uses the thread's context class loader to locate the Channel2 creator.
        this.currentChannel = (Channel2) parcel.readParcelable(Thread.currentThread().getContextClassLoader());
        this.lastSeen = new Date(parcel.readLong());
        this.locationValid = true;
    }

    /**
     * Requires online, locationValid and a location whose latitude and longitude are both nonzero,
     * so a point such as 0.0, 12.5 is rejected. EMPTY_LOCATION sits at 0,0 and fails as well.
     */
    public final boolean hasValidLocation() {
        Location loc;
        return this.online && this.locationValid && (loc = this.location) != null && !(loc.getLatitude() == 0.0d || this.location.getLongitude() == 0.0d);
    }

    /**
     * The fallback applies only when the key is missing; a stored value is returned even when it
     * is empty.
     */
    public final String getPropertyOrDefault(String key, String defaultValue) {
        String value = this.attributes.get(key);
        return value != null ? value : defaultValue;
    }
}
