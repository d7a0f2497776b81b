/*
 * Keeps the app's settings in one SharedPreferences store from EncryptedPrefsFactory and exposes
 * them through the Settings interface as typed getters and setters. Connection fields (server,
 * port, username, the two phrases, group and operation mode) live in flat keys and are mirrored
 * into a JSON list of accounts. The sync setters write a flat key and then call
 * syncSelectedAccount, which rebuilds the selected account from the flat keys; selectAccount goes
 * the other way and copies an account into them. Per-list and per-config values use keys built by
 * getKeyPrefix, so they are scoped to the current server and port. Lock checks all read the "lock"
 * key through getLockOrDefault, and observePreference turns change callbacks for a key into an Rx
 * stream.
 */
package com.norvivex.flex

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.beldarix.BeaconState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvivex.flex.dto.Account
import com.norvivex.flex.dto.AccountMigrationDto
import com.norvivex.flex.dto.VolumeControl
import com.norvivex.flex.novatek.R
import com.norvivex.flex.AudioScheme
import config.LockMode
import com.norvivex.flex.MapType
import app.analytics.AutoTagLogger
import settings.Settings
import settings.Settings.FontSize
import settings.Settings.HwCallRequestMode
import settings.Settings.LedMode
import settings.Settings.LightingSelection
import settings.Settings.SortType
import settings.Settings.TaskManagerMode
import app.secureprefs.EncryptedPrefsFactory
import app.util.PhraseUtils
import util.StoreKeys
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.StringTokenizer
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SettingsStore(context: Context): Settings {

    /**
     * Must stay above defaultAccount: Kotlin runs property initializers top to bottom, and
     * defaultAccount's initializer reads through prefs, which would still be null if the order
     * were swapped.
     */
    val prefs: SharedPreferences = getPreferences(context)

    /**
     * Snapshot of the flat connection keys taken once at construction; later setters do not change
     * it. syncSelectedAccount adds it when the accounts list is empty, and getAccounts keeps a
     * stored entry equal to it even when isValid rejects it. A group that does not parse as an Int
     * becomes 0, as with the "" that saveGroup stores for out-of-range input.
     */
    override val defaultAccount = Account(
        true,
        context.getString(R.string.settings_alias_account_default_name) ,
        getServer(), getPort(),
        getUsername(),
        getEffectiveUserPhrase(),
        getGroup().toIntOrNull() ?: 0,
        if (isLocalMode()) Account.AccountType.LOCAL else Account.AccountType.SERVER,
        emptyList()
    )

    /**
     * Built on first use and then shared by getConfigLastUpdate and setConfigLastUpdate, so both
     * parse and format with the same pattern; Locale.US keeps the digits independent of the device
     * locale.
     */
    private val dateFormatLazy = lazy {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.US)
    }

    // The stored group must be a number within the port range
    override fun isPortValid(): Boolean {
        // The accepted range is 1024..65534, the same bounds saveGroup enforces: "5000" gives
        // true, "80" or "70000" reach false through the thrown NumberFormatException, and an empty
        // or non-numeric group fails toInt and also gives false.
        return try {
            val intPort = getGroup().toInt()
            if (intPort > 65534 || intPort < 1024)
                throw NumberFormatException()
            true
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Parsed anew on every read from one ';'-joined string, so the returned list is a fresh copy
     * and changes to it are not stored. StringTokenizer drops empty tokens: "a;;b;" gives [a, b],
     * and a missing key gives an empty list.
     */
    override val favorites: MutableList<String>
        get() {
            val list = mutableListOf<String>()
            val favString = prefs.getString("favorites_list", "")
            val st = StringTokenizer(favString, ";")
            while(st.hasMoreTokens())
                list.add(st.nextToken())
            return list
        }

    override val urgentCallRequest: HwCallRequestMode
        get() {
            val mode = prefs.getString("use_hw_intents_urgent_call_request", "not_assigned") ?: return HwCallRequestMode.NOT_ASSIGNED
            // While hardware intents are off the stored mode is ignored and NOT_ASSIGNED comes
            // back; an unknown stored value also maps to NOT_ASSIGNED through byValue.
            // getNormalCallRequest follows the same rule for its own key.
            val value = if (isHwIntentsEnabled()) mode else "not_assigned"

            return HwCallRequestMode.byValue[value] ?: HwCallRequestMode.NOT_ASSIGNED
        }

    /**
     * Completion is recorded per getKeyPrefix(v), so it depends on the current server and port as
     * well as v; after either changes, this reads false again until markMigrationComplete runs
     * under the new prefix.
     */
    override fun isMigrationComplete(v: Int): Boolean {
        return prefs.getStringSet("pref_settings_migration_complete_for_users", emptySet())?.contains(getKeyPrefix(v)) == true
    }

    /** True when a value is stored under [key] (an old setting still to migrate). */
    fun hasValue(key: String): Boolean = prefs.contains(key)

    override fun markMigrationComplete(v: Int) =
        prefs.edit {
            val set = prefs.getStringSet("pref_settings_migration_complete_for_users", emptySet()) ?: emptySet()
            // The set returned by getStringSet must not be modified in place, so its entries are
            // copied into a new HashSet before the prefix is added; adding a prefix that is
            // already there leaves the set as it was.
            val finalSet = HashSet<String>()
            finalSet.addAll(set)
            finalSet.add(getKeyPrefix(v))
            putStringSet("pref_settings_migration_complete_for_users", finalSet)
        }

    /**
     * Stored as a string; a missing key or a value that is not an integer both give -60.
     */
    override val beaconThreshold: Int
        get() = prefs.getString("pref_fixed_beacon_threshold", "-60")?.toIntOrNull() ?: -60

    /**
     * Writes only "ptt" or "off"; the other values that isPttEmMode and isRsmButtonMode test for
     * are never written by this method.
     */
    override fun setPttMediaButtonMode(value: Boolean) {
        prefs.edit {
            putString("ptt_media_button_mode", if (value) "ptt" else "off")
        }
    }

    override fun addAccount(account: Account) {
        val accountsList = getAccounts().toMutableList()
        // Duplicates are judged by Account equality; an account already in the list is ignored and
        // nothing is saved.
        if (getAccounts().indexOf(account) < 0) {
            accountsList.add(account)
            saveAccounts(accountsList)
        }
    }

    override fun setScreenAppLock(value: Boolean) {
        prefs.edit()?.putBoolean("screen_app_lock", value)?.apply()
    }

    override fun setToggleAudioButtonIntent(value: String?) {
        prefs.edit()?.putString("toggle_audio_button_intent", value)?.apply()
    }

    override fun setVolumeFixedCallDefault(value: Boolean) = prefs.edit().putBoolean("volume_fixed_call_default", value).apply()

    override fun setLastSynchronizedTime(value: Long) = prefs.edit().putLong("pref_time_last_synchronized", value).apply()

    /**
     * Any value other than "local", including a missing key, counts as server mode.
     */
    override fun isLocalMode(): Boolean = prefs.getString("operation_mode", "server") == "local"

    /**
     * Unknown or missing values fall back to TaskManagerMode.defaultMode;
     * setTaskManagerEnhancedMode writes the raw string to the same key.
     */
    override fun getTaskManagerEnhancedMode(): TaskManagerMode {
        val value = prefs.getString("prefs_task_manger_enhanced_mode", "0")
        return TaskManagerMode.byValue[value] ?: TaskManagerMode.defaultMode
    }

    override fun <T> putPreference(key: String, o: T?) {
        with(prefs.edit()) {
            when (o) {
                // The runtime class of o picks the editor call. Null goes through putString, which
                // the SharedPreferences editor treats as removing the key; any type other than
                // String, Boolean, Int, Float or Long throws IllegalArgumentException before
                // apply, so nothing is written.
                null, is String -> putString(key, o as String?)
                is Boolean -> putBoolean(key, o)
                is Int -> putInt(key, o)
                is Float -> putFloat(key, o)
                is Long -> putLong(key, o)
                else -> throw IllegalArgumentException("Unable to set value to preference for type ${o?.let { it::class }}")
            }
            apply()
        }
    }

    /**
     * A missing "lock" key counts as ALLOW_ALL, so the device is not lock-forbidden until a lock
     * config is stored.
     */
    override fun isLockForbidden(): Boolean {
        return listOf(LockMode.FORBIDDEN_ALL, LockMode.FORBIDDEN_ALL_AND_PREVENT_URL).contains(getLockOrDefault(LockMode.ALLOW_ALL))
    }

    override fun setVolumeMinimumStartupDefault(value: Boolean) = prefs.edit().putBoolean("volume_minimum_startup_default", value).apply()

    override fun setUsername(userName: String) {
        with(prefs.edit()) {
            putString("username", userName)
            apply()
        }
        // Under the SharedPreferences contract apply updates the in-memory values at once, so
        // syncSelectedAccount, called after it, already reads the new username when it rebuilds
        // the selected account.
        syncSelectedAccount()
    }

    override fun setServer(server: String) {
        with(prefs.edit()) {
            putString("server", server)
            apply()
        }
        // Same order as setUsername: write first, then rebuild the selected account from the new
        // server.
        syncSelectedAccount()
    }

    /**
     * valueOf throws IllegalArgumentException for a stored name that is not a LightingSelection
     * constant; the "DEFAULT" fallback covers only a missing key. ledMode reads "led_mode" the
     * same way.
     */
    fun getAlleTraColor(): LightingSelection {
        val colorSelection = prefs.getString("map_lighting_color", "DEFAULT")
        return LightingSelection.valueOf(colorSelection ?: "DEFAULT")
    }

    override fun getNormalCallRequest(): HwCallRequestMode {
        val mode = prefs.getString("use_hw_intents_normal_call_request", "not_assigned") ?: return HwCallRequestMode.NOT_ASSIGNED
        val value = if (isHwIntentsEnabled()) mode else "not_assigned"

        return HwCallRequestMode.byValue[value] ?: HwCallRequestMode.NOT_ASSIGNED
    }

    override val ledMode: LedMode
        get() {
            val ledSelection = prefs.getString("led_mode", "DEFAULT")
            return LedMode.valueOf(ledSelection ?: "DEFAULT")
        }

    override fun setBringToFrontIntent(value: String?) = prefs.edit().putString("use_hw_intents_bring_to_front_intent", value).apply()

    override fun setShortcutsBlockBack(value: Boolean) = prefs.edit().putBoolean("shortcuts_block_back", value).apply()

    /**
     * Ignored in local mode; isUserBookPrivateMode also reports false there whatever is stored.
     */
    override fun setUserBookPrivateMode(value: Boolean) {
        if (!isLocalMode()) {
            prefs.edit().putBoolean("user_book_private_mode", value).apply()
        }
    }

    /**
     * Null means no override is stored, which is kept apart from any scheme value;
     * setSoundSchemeOverride(null) removes the key to return to this state.
     */
    override val soundSchemeOverride: AudioScheme?
        get() {
            return if (prefs.contains("sound_scheme_override")) {
                AudioScheme.fromValue(prefs.getString("sound_scheme_override", "2"))
            } else null
        }
    override val toggleAudioNotification: String
        get() = prefs.getString("toggle_audio_notification", "2") ?: "2"

    fun setSoundSchemeOverride(scheme: AudioScheme?) {
        if (scheme != null) {
            prefs.edit().putString("sound_scheme_override", scheme.value).apply()
        } else {
            prefs.edit().remove("sound_scheme_override").apply()
        }
    }

    override fun getBeaconMaintenanceFilters(): Set<BeaconState> {
        return try {
            // The defaults are stored as enum names so they can serve as getStringSet's fallback.
            // A stored name that valueOf does not know, or a value of another type under the key,
            // throws, and the catch returns the whole default set instead of a partial one.
            val defaultFilters = defaultBeaconFilters.map { it.toString() }.toSet()

            prefs.getStringSet("pref_fixed_beacon_maintenance_filters", defaultFilters)
                ?.map { BeaconState.valueOf(it) }
                ?.toSet() ?: defaultBeaconFilters
        } catch (e: Exception) {
            defaultBeaconFilters
        }
    }

    override fun setShowBackgroundLocationPermissionDialog(value: Boolean) {
        prefs.edit {
            putBoolean("pref_show_background_location_permission_dialog", value)
        }
    }

    /**
     * Unlike savePort(v, false), this also rebuilds the selected account from the flat keys.
     */
    override fun setPortWithSync(v: Int) {
        savePort(v, true)
    }

    /**
     * default is used only when no "lock" is stored, and callers differ in it: most pass
     * ALLOW_ALL, while isUserPassNotAllowed passes FORBIDDEN_ALL.
     */
    fun getLockOrDefault(default: LockMode) = LockMode.fromValue(prefs.getString("lock", default.value))

    /**
     * True while the stored "lock" is pinned on this device ("lock_pinned"), so the server's
     * allow_stngs updates leave it as it is; no screen of this build sets the pin.
     */
    fun isBlocked(): Boolean = prefs.getBoolean("lock_pinned", false)

    /**
     * True while raising an emergency from this device is refused ("emergency_blocked", default
     * false; EmergencyManager2 checks it before starting one).
     */
    fun isEmergencyBlocked(): Boolean = prefs.getBoolean("emergency_blocked", false)

    /**
     * Display name of the signed-in user: the stored sign-in name ("username"), the only user
     * name this store keeps; [id] is the current user's id.
     */
    fun userName(id: Int): String = getUsername()

    /**
     * Stores the group only if it parses to an Int in 1024..65534; anything else, such as "80",
     * "70000" or "abc", is stored as "" instead of being rejected. With sync true the selected
     * account is rebuilt afterwards, where "" becomes group 0.
     */
    fun saveGroup(value: String, sync: Boolean) {
        var group = value

        try {
            val intGroup = group.toInt()
            if (intGroup > 65534 || intGroup < 1024)
                throw NumberFormatException()
        } catch (e: NumberFormatException) {
            group = ""
        }

        with(prefs.edit()) {
            putString("group", group)
            apply()
        }
        if (sync) {
            syncSelectedAccount()
        }
    }

    override fun setHuserPhrase(userPhrase: String) {
        saveHuserPhrase(userPhrase, true)
    }

    override fun setUserPhrase(userPhrase: String) {
        setUserPhraseSaved(userPhrase, true)
    }

    override fun setLocalGroup(localGroup: String) {
        saveGroup(localGroup, true)
    }

    override fun setServerUrl(url: String) {
        with(prefs.edit()) {
            putString("srv_uri", url)
            apply()
        }
    }

    /** Keeps the server's "GB" config value (FeatureManager.checkRestConnection). */
    fun setServerFlag(value: String) {
        with(prefs.edit()) {
            putString("GB", value)
            apply()
        }
    }

    /**
     * Overwrites the whole "accounts" JSON array; every account-list change in this class reads
     * the list, edits a copy and writes it back through here.
     */
    fun saveAccounts(accounts: List<Account>) {
        with(prefs.edit()) {
            putString("accounts", Gson().toJson(accounts).toString())
            apply()
        }
    }

    override fun setFlagTrue(flag: String) {
        with(prefs.edit()) {
            putBoolean(flag, true)
            apply()
        }
    }

    override fun getFontSize(): FontSize {
        return try {
            // The stored name is upper-cased with the default locale before valueOf, so "large"
            // maps to LARGE; a name matching no constant falls back to NORMAL.
            val fontSizeString = prefs.getString("font_size", FontSize.NORMAL.name)?.uppercase(Locale.getDefault())!!
            FontSize.valueOf(fontSizeString)
        } catch (e: IllegalArgumentException) {
            FontSize.NORMAL
        }
    }

    override fun getLocalMapEngine(): MapType {
        return MapType.fromValue(prefs.getString("pref_local_map_engine", "1"))
    }

    /**
     * The sign-in token of QR credentials (user:host:token:port); empty when none was given.
     */
    var token: String
        get() = prefs.getString("token", "") ?: ""
        set(value) = prefs.edit().putString("token", value).apply()

    /**
     * Tokens come with server accounts; the local (multicast) mode has no server to issue one.
     */
    val isTokenSupported: Boolean
        get() = !isLocalMode()

    fun clearToken() = prefs.edit().remove("token").apply()

    /**
     * Forgets both saved phrases.
     */
    fun clearCredentials() {
        // Each setter here calls syncSelectedAccount, so the account list is rebuilt twice; with
        // both phrases blank, getEffectiveUserPhrase yields "" for the selected account.
        setUserPhrase("")
        setHuserPhrase("")
    }

    fun clearLoginSuccessful() {
        with(prefs.edit()) {
            putBoolean("login_successful", false)
            apply()
        }
    }

    /**
     * Runs only while "userphrase_save" is false; the two setters already sync, and the final
     * syncSelectedAccount also blanks userPhrase in every stored account because the phrase is not
     * kept.
     */
    override fun clearUserPhraseIfUnsaved() {
        if (!isUserPhraseSaved()) {
            setUserPhrase("")
            setHuserPhrase("")
            syncSelectedAccount()
        }
    }

    fun saveHuserPhrase(userPhraseHuman: String, sync: Boolean) {
        with(prefs.edit()) {
            putString("huserphrase", userPhraseHuman)
            apply()
        }
        if (sync) {
            syncSelectedAccount()
        }
    }

    fun savePort(value: Int, sync: Boolean) {
        with(prefs.edit()) {
            putString("port", value.toString())
            // Stored as a string; getPort parses it back and returns 0 if that fails.
            apply()
        }
        if (sync) {
            syncSelectedAccount()
        }
    }

    fun setUserPhraseSaved(userPhrase: String, sync: Boolean) {
        with(prefs.edit()) {
            putString("userphrase", userPhrase)
            apply()
        }

        if (sync)
            syncSelectedAccount()
    }

    override fun getConfigLastUpdate(configNumber: Int): Date {
        val key = getKeyPrefix(configNumber) + "my_norvivex_config_last_update"
        // A missing key gives Date(0); a stored string that does not match the pattern makes parse
        // throw ParseException to the caller. The key is scoped by getKeyPrefix, so each server,
        // port and config number keeps its own timestamp.
        return prefs.getString(key, null)?.let { dateFormatLazy.value.parse(it) } ?: Date(0)
    }

    override fun setConfigLastUpdate(configNumber: Int, date: Date) {
        val key = getKeyPrefix(configNumber) + "my_norvivex_config_last_update"
        with(prefs.edit()) {
            putString(key, dateFormatLazy.value.format(date))
            apply()
        }
    }

    fun syncSelectedAccount() {
        // An empty list is seeded with defaultAccount, which holds the construction-time values
        // and is marked selected, so the step below rebuilds it from the current flat keys.
        if (getAccounts().isEmpty()) {
            addAccount(defaultAccount)
        }

        val accountsList = getAccounts().toMutableList()
        // Only the first selected entry is rebuilt; with none selected the list is left as stored.
        // The rebuilt entry keeps its alias and channelsPasswords and takes server, port,
        // username, effective phrase, group (0 if not numeric) and type from the flat keys.
        val selectedAccount = getAccounts().firstOrNull { it.selected }
        selectedAccount?.let { selectedAccount ->
            accountsList.indexOf(selectedAccount)
                .takeIf { it > -1 }
                ?.let { index ->
                    accountsList[index] = Account(
                        selected = true,
                        selectedAccount.alias,
                        server = getServer(),
                        port = getPort(),
                        username = getUsername(),
                        userPhrase = getEffectiveUserPhrase(),
                        localGroup = getGroup().toIntOrNull() ?: 0,
                        type = if (isLocalMode()) Account.AccountType.LOCAL else Account.AccountType.SERVER,
                        selectedAccount.channelsPasswords
                    )
                    saveAccounts(accountsList)
                }
        }
        // Runs after the rebuild above and reads the list again, so the phrase just copied into
        // the selected account is blanked too, along with the phrase of every other stored
        // account.
        if (!isUserPhraseSaved()) {
            val accountsList = getAccounts().toMutableList()
            accountsList.forEach { account ->
                account.userPhrase = ""
            }
            saveAccounts(accountsList)
        }
    }

    /**
     * Prefers "userphrase" and falls back to "huserphrase"; a blank value counts as absent, so
     * userphrase " " with huserphrase "abc" gives "abc", and both blank give "".
     */
    fun getEffectiveUserPhrase(): String {
        val userPhrase = getUserPhrase().takeIf { it.isNotBlank() }
            ?: getHuserPhrase().takeIf { it.isNotBlank() }

        return userPhrase ?: ""
    }

    /**
     * With no "lock" stored this reads ALLOW_ALL, which is not in the list, so it returns false.
     */
    override fun allowsUserAndPass() = listOf(LockMode.ALLOW_USER_AND_PASS, LockMode.ALLOW_USER_PASS_AND_BLUETOOTH).contains(getLockOrDefault(LockMode.ALLOW_ALL))

    override fun setAutologin(autologin: Boolean) {
        with(prefs.edit()) {
            putBoolean("autologin", autologin)
            apply()
        }
    }

    override fun setBooleanPreference(key: String, value: Boolean) {
        with(prefs.edit()) {
            putBoolean(key, value)
            apply()
        }
    }

    override fun setChannelListPinned(channelListId: Int, ids: List<Int>) {
        val pinnedIds = ids.joinToString(separator = ",")
        prefs.edit().putString(getChannelListPinnedKey(channelListId), pinnedIds).apply()
    }

    override fun getChannelColors(channelListId: Int): Map<Int, String> {
        val prefsSet = prefs.getStringSet(getChannelColorsKey(channelListId), emptySet()) ?: emptySet()
        return prefsSet
            .mapNotNull {
                // Each set entry is "channelId,color"; an entry whose part before the first comma
                // is not an integer is dropped, so "7,red" gives 7 to "red" while "x,red" is
                // skipped.
                it.split(",").let { entry ->
                    entry[0].toIntOrNull()?.let { userId -> userId to entry[1] }
                }
            }
            .toMap()
    }

    override fun setChannelColor(channelListId: Int, channelId: Int, color: String?) {
        val updated = getChannelColors(channelListId).toMutableMap()
        // A null or blank color removes the entry; otherwise it replaces any color for that
        // channel. The whole map is then written back as a new set of "id,color" strings.
        if (color.isNullOrBlank()) {
            updated.remove(channelId)
        } else {
            updated[channelId] = color
        }
        val key = getChannelColorsKey(channelListId)
        prefs.edit().putStringSet(key, updated.map { "${it.key},${it.value}" }.toSet()).apply()
    }

    override fun observePreferences(keys: List<String>): Observable<Unit> {
        // Emits once for each change to any listed key, with one listener per key registered on
        // subscribe and removed when the merged stream ends or is disposed. An empty list gives a
        // stream that completes without emitting.
        return Observable.merge(keys.map { observePreference(it) })
    }

    override fun clearSensorCheckLaterFlag() {
        prefs.edit().putBoolean("SensorCheckLaterFlag", false).apply()
    }

    override fun setToggleAudioActive(value: Boolean) {
        prefs.edit()?.putBoolean("toggle_audio_active", value)?.apply()
    }

    override fun setSensorCheckLoginFlag() {
        prefs.edit().putBoolean("SensorCheckLoginFlag", true).apply()
    }

    override fun getBooleanOrNull(key: String): Boolean? {
        // Separates "not stored" (null) from a stored false, which getBoolean alone cannot show.
        if (!prefs.contains(key)) {
            return null
        }
        return prefs.getBoolean(key, false)
    }

    override fun setVolumeFixedCall(value: VolumeControl) {
        prefs.edit().putString("volume_fixed_call", value.toString()).apply()
    }

    override fun clearShareLocationIntervalWarning() {
        prefs.edit { putBoolean("pref_show_share_location_interval_warning", false) }
    }

    override fun resetShareLocationWarnings() {
        // Turns both location warnings back on: the background-permission dialog through its
        // setter and the interval warning directly, as two separate writes.
        setShowBackgroundLocationPermissionDialog(true)
        prefs.edit {
            putBoolean("pref_show_share_location_interval_warning", true)
        }
    }

    override fun getChannelListPinned(channelListId: Int): List<Int> {
        // Ids are a comma-joined string as written by setChannelListPinned; non-numeric parts are
        // dropped, so "3,x,7" gives [3, 7], and a missing or blank value gives an empty list.
        // getUserListPinned parses the same way.
        return prefs.getString(getChannelListPinnedKey(channelListId), "")?.takeIf { it.isNotBlank() }?.let { ids ->
            ids.split(",").mapNotNull { it.toIntOrNull() }
        } ?: emptyList()
    }

    override fun getServerUrl(): String {
        val prefsUri = prefs.getString("srv_uri", "")

        return when {
            prefsUri.isNullOrEmpty() && getServer().isEmpty() -> ""
            prefsUri.isNullOrEmpty() -> "https://${getServer()}:4000"
            else -> prefsUri
        }
    }

    override fun getUserListPinned(userListId: Int): List<Int> {
        return prefs.getString(getUserListPinnedKey(userListId), "")?.takeIf { it.isNotBlank() }?.let { ids ->
            ids.split(",").mapNotNull { it.toIntOrNull() }
        } ?: emptyList()
    }

    /**
     * A stored name that is not a SortType constant is logged and replaced by INDEX_ASC;
     * getChannelListSortType and getReceiversListSortType behave the same.
     */
    override fun getUserListSortType(userListId: Int): SortType {
        return try {
            val value = prefs.getString(getUserListSortKey(userListId), SortType.INDEX_ASC.name)
            SortType.valueOf(value ?: SortType.INDEX_ASC.name)
        } catch (e: Exception) {
            AutoTagLogger.error { "getUserListSortType error=$e" }
            SortType.INDEX_ASC
        }
    }

    /** Stores the sort order of the user list [userListId] (read back by getUserListSortType). */
    fun setUserListSortType(userListId: Int, sortType: SortType) =
        prefs.edit().putString(getUserListSortKey(userListId), sortType.name).apply()

    /** Stores the sort order of the channel list [channelListId] (read back by getChannelListSortType). */
    fun setChannelListSortType(channelListId: Int, sortType: SortType) =
        prefs.edit().putString(getChannelListSortKey(channelListId), sortType.name).apply()

    /** Stores the sort order of the receivers list [receiversListId] (read back by getReceiversListSortType). */
    fun setReceiversListSortType(receiversListId: Int, sortType: SortType) =
        prefs.edit().putString(getReceiversListSortKey(receiversListId), sortType.name).apply()

    override fun getAccounts(): List<Account> {
        val accountsJson = prefs.getString("accounts", "[]") ?: "[]"
        // A missing key, a blank string or "[]" returns an empty list at once and never reaches
        // the older-format path below.
        return if (accountsJson.isBlank() || accountsJson == "[]") {
            emptyList()
        } else {
            runCatching {
                val type = object : TypeToken<List<Account>>() {}.type
                val result: List<Account> = Gson().fromJson(accountsJson, type)
                // Gson can leave channelsPasswords null despite its Kotlin type, so such accounts
                // are copied with an empty list.
                result.map { resultAccount ->
                    if (resultAccount.channelsPasswords == null) {
                        resultAccount.copy(channelsPasswords = emptyList())
                    }
                    else resultAccount
                }
            }.getOrDefault(emptyList())
                .filter {
                    // Keeps accounts that pass isValid or equal defaultAccount and drops any whose
                    // isValid throws; if parsing fails or nothing survives, takeIf yields null and
                    // the older format is tried.
                    runCatching { it.isValid() || it == defaultAccount }.getOrDefault(false)
                }.takeIf { it.isNotEmpty() }
        } ?: runCatching {
            // Older storage format: convert and store in the current one
            val type = object : TypeToken<List<AccountMigrationDto>>() {}.type
            // The same JSON is parsed again as the older DTO shape; each entry becomes a SERVER
            // account with group 0 and no channel passwords, and the converted list overwrites the
            // stored one, so later reads take the current format. A failure here gives an empty
            // list.
            val migrated: List<AccountMigrationDto> = Gson().fromJson(accountsJson, type)
            val accounts = migrated.map {
                Account(it.selected, it.alias, it.server, it.port, it.username, it.userPhrase, 0, Account.AccountType.SERVER, emptyList())
            }
            accounts.forEach { it.isValid() }
            saveAccounts(accounts)
            accounts
        }.getOrDefault(emptyList())
    }

    override fun allowsBluetooth(): Boolean {
        return listOf(LockMode.ALLOW_USER_PASS_AND_BLUETOOTH, LockMode.ALLOW_BLUETOOTH_ONLY)
            .contains(getLockOrDefault(LockMode.ALLOW_ALL))
    }

    /**
     * Off unless "credentials_input_visible" is set, and forced off whenever the lock mode forbids
     * everything.
     */
    override fun isCredentialsInputVisible(): Boolean {
        return prefs.getBoolean("credentials_input_visible", false) && !isLockForbidden()
    }

    /**
     * Removes the first equal account; if the account is not in the list, the unchanged list is
     * still written.
     */
    override fun removeAccount(account: Account) {
        val accountsList = getAccounts().toMutableList()
        accountsList.remove(account)
        saveAccounts(accountsList)
    }

    fun getLocalMapZoom() = prefs.getInt("pref_local_map_zoom", 18)

    override fun setBoot(boot: Boolean) {
        with(prefs.edit()) {
            putBoolean("boot", boot)
            apply()
        }
    }

    override fun setNameAliasEnable(enable: Boolean) {
        with(prefs.edit()) {
            putBoolean("name_alias_enable", enable)
            apply()
        }
    }

    /**
     * Returns a new set instead of the instance from SharedPreferences, which must not be
     * modified.
     */
    override fun getTtsFeatures(): Set<String> {
        val stringSet = prefs.getStringSet("tts_features", emptySet())
        return stringSet?.toSet() ?: setOf("1", "2", "3", "5")
    }

    override fun selectAccount(account: Account, saveAccount: Boolean) {
        val accountsList = getAccounts().toMutableList()

        account.selected = true
        // Each stored entry's selected flag is set by equality with account, so any other entry
        // loses its selection.
        accountsList.forEach {
            it.selected = (it == account)
        }
        // With saveAccount, the entry that was selected in storage is replaced by account itself,
        // so changes to its fields are kept.
        if (saveAccount) {
            val selectedAccount = getAccounts().firstOrNull { it.selected }
            selectedAccount?.let {
                val idx = accountsList.indexOf(it)
                if (idx > -1)
                    accountsList[idx] = account
            }
        }

        // The list is saved here, and the flat-key writes below pass sync false, so
        // syncSelectedAccount does not run and this method writes the list only once.
        saveAccounts(accountsList)

        with(prefs.edit()) {
            putString("username", account.username)
            apply()
        }
        val isHUserPhrase = PhraseUtils.isUserPhraseHidden(account.userPhrase)
        // A phrase that PhraseUtils treats as hidden goes to "huserphrase" and "userphrase" is
        // cleared; otherwise it goes to "userphrase" and "huserphrase" gets PhraseUtils.format of
        // it. This line must run first, since the next one reads the value back through
        // getUserPhrase.
        setUserPhraseSaved(if (isHUserPhrase) "" else account.userPhrase, false)
        saveHuserPhrase(if (isHUserPhrase) account.userPhrase else PhraseUtils.format(getUserPhrase()), false)
        with(prefs.edit()) {
            putString("server", account.server)
            apply()
        }

        savePort(account.port, sync = false)
        val localMode = account.type == Account.AccountType.LOCAL
        prefs.edit { putString("operation_mode", if(localMode) "local" else "server") }
        // An out-of-range localGroup is stored as "" by saveGroup, as with the 0 that migrated
        // accounts carry.
        saveGroup(account.localGroup.toString(), false)
    }

    /**
     * Raw string, read back through LockMode.fromValue by getLockOrDefault and every lock check
     * built on it.
     */
    override fun setLockConfig(config: String) {
        prefs.edit().putString("lock", config).apply()
    }

    override fun clearUserPhraseSaveAsk() {
        val editor = prefs.edit()
        editor.putBoolean("userphrase_save_ask", false)
        editor.apply()
    }

    override fun markProminentDisclosureShown() {
        with(prefs.edit()) {
            putBoolean("share_location_prominent_disclosure", true)
            apply()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getPreference(key: String, o: T): T {
        if (!hasPreference(key)) {
            return o
        }
        // An absent key has already returned o itself. Here o's runtime type picks the getter, and
        // a null o is read as a String; a stored value of a different type makes SharedPreferences
        // throw ClassCastException, and an unsupported type of o throws IllegalAccessException.
        val value: Any? = when (o) {
            null, is String -> prefs.getString(key, o as String?)
            is Boolean -> prefs.getBoolean(key, false)
            is Int -> prefs.getInt(key, 0)
            is Float -> prefs.getFloat(key, 0f)
            is Long -> prefs.getLong(key, 0L)
            is Set<*> -> prefs.getStringSet(key, emptySet())
            else -> throw IllegalAccessException("Unable to get value from preferences for type of ${o?.let { it::class }}")
        }
        // The cast is unchecked; the caller's T must match the type the getter above returns.
        return value as T
    }

    override fun getReceiversListSortType(receiversListId: Int): SortType {
        return try {
            val value = prefs.getString(getReceiversListSortKey(receiversListId), SortType.INDEX_ASC.name)
            SortType.valueOf(value ?: SortType.INDEX_ASC.name)
        } catch (e: Exception) {
            AutoTagLogger.error { "getReceiversListSortType error=$e" }
            SortType.INDEX_ASC
        }
    }

    override fun setLastNfcScanTag(pair: Pair<Long, String>) {
        // Stored as "first;second", so the pair 12 to "tag" becomes "12;tag".
        prefs.edit()?.putString("last_nfc_scan_tag", "${pair.first};${pair.second}")?.apply()
    }

    override fun setBeaconMaintenanceFilters(value: Set<BeaconState>) {
        prefs.edit()
            .putStringSet(
                "pref_fixed_beacon_maintenance_filters",
                value.map { it.toString() }.toSet()
            )
            .apply()
    }

    override fun observePreference(key: String): Observable<Unit> {
        val prefChangeSubject = PublishSubject.create<Unit>()

        // SharedPreferences keeps only a weak reference to its listeners; this one stays reachable
        // through the lambdas of the returned chain while it is subscribed.
        val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
            if (changedKey == key) {
                prefChangeSubject.onNext(Unit)
            }
        }

        // Each call makes its own subject and listener, registered in doOnSubscribe and
        // unregistered in doFinally on completion, error or dispose; changes made before
        // subscribing are not replayed.
        return prefChangeSubject
            .doOnSubscribe { prefs.registerOnSharedPreferenceChangeListener(changeListener) }
            .doFinally { prefs.unregisterOnSharedPreferenceChangeListener(changeListener) }
    }

    override fun getChannelListSortType(channelListId: Int): SortType {
        return try {
            val value = prefs.getString(getChannelListSortKey(channelListId), SortType.INDEX_ASC.name)
            SortType.valueOf(value ?: SortType.INDEX_ASC.name)
        } catch (e: Exception) {
            AutoTagLogger.error { "getChannelListSortType error=$e" }
            SortType.INDEX_ASC
        }
    }

    override fun setMuteButtonIntent(value: String?) {
        prefs.edit()?.putString("mute_button_intent", value)?.apply()
    }

    override fun setUserListPinned(userListId: Int, userListIds: List<Int>) {
        val pinnedIds = userListIds.joinToString(separator = ",")
        prefs.edit().putString(getUserListPinnedKey(userListId), pinnedIds).apply()
    }

    override fun setVolumeMinimumStartup(value: VolumeControl) {
        prefs.edit().putString("volume_minimum_startup", value.toString()).apply()
    }

    override fun getBeaconMinSignalDifference(): Int {
        return prefs.getString("pref_fixed_beacon_min_signal_difference", "10")?.toIntOrNull() ?: 10
    }

    override fun isBooleanPref(key: String) = prefs.getBoolean(key, false)
    override fun setBeaconLastSeenDaysThreshold(value: Int) {
        prefs.edit().putInt("pref_fixed_beacon_last_seen_days_threshold", value).apply()
    }

    override fun isUserBookPrivateMode() = if (!isLocalMode()) {
        prefs.getBoolean("user_book_private_mode", false)
    } else {
        false
    }

    override fun isAecEffectEnabled() = prefs.getBoolean("use_audio_effect_aec", false)
    override fun getUserListSortKey(userListId: Int): String {
        return "${getKeyPrefix(userListId)}user_list_sort_type"
    }

    override fun getAutoTestSource(): String = prefs.getString("audio_ptt_auto_test_source", "OSR") ?: "OSR"
    override fun getHuserPhrase() = prefs.getString("huserphrase", "") ?: ""
    override fun isPostNfcChat() = prefs.getBoolean("post_nfc_chat", false)
    override fun setChannelListZone(channelListId: Int, zoneId: Int) {
        prefs.edit().putInt(getChannelListZoneKey(channelListId), zoneId).apply()
    }

    override fun isGsmDisableEvents() = prefs.getBoolean("use_audio_effect_gsm_disable_events", false)
    override fun getChannelColorsKey(channelListId: Int) = "${getKeyPrefix(channelListId)}channel_colors"
    override fun isBringToForegroundOnPtt() = prefs.getBoolean("bring_to_foreground_on_ptt", false)
    override fun getBtDeviceUuid(): String = prefs.getString("bt_device_uuid", "") ?: ""
    override fun isNameAliasEnabled() = prefs.getBoolean("name_alias_enable", false)
    override fun isVolumeFixedCallDefault() = prefs.getBoolean("volume_fixed_call_default", true)
    fun getChannelListZoneKey(channelListId: Int) = "${getKeyPrefix(channelListId)}channel_list_zone"
    override fun isRenraRexShowContext() = prefs.getBoolean("hot_buttons_show_context", true)
    override fun isScreenAppLock() = prefs.getBoolean("screen_app_lock", false)
    override fun getPtt2Group(): String = prefs.getString("ptt2_group", "") ?: ""

    override fun isPttAsSos() = prefs.getBoolean("use_hw_intents_ptt_as_sos", false)

    override fun getMicVolumeLevel(): Float = prefs.getString("mic_volume_level", "1")?.toFloat() ?: 1f

    override fun isUserPhraseSaved() = prefs.getBoolean("userphrase_save", false)
    /**
     * A true showForBt hides the hot buttons whatever "hot_buttons" holds.
     */
    override fun isRenraRexEnabled(showForBt: Boolean) = prefs.getBoolean("hot_buttons", true) && !showForBt
    fun isLocalTileSource() = prefs.getBoolean("pref_local_map_use_local_tile_source", false)
    override fun getVolumeFixedCall() = VolumeControl(prefs.getString("volume_fixed_call", "") ?: "")
    override fun getAutoTestPttUp(): String = prefs.getString("audio_ptt_auto_test_ptt_up", "5") ?: "5"
    override fun getVolumeMinimumStartup() = VolumeControl(prefs.getString("volume_minimum_startup", "") ?: "")
    fun isMapCompassMode() = prefs.getBoolean("map_compass_mode", false)

    override fun getMelveLiaWidgetY() = prefs.getInt("floating_call_widget_position_y", 0)
    override fun isMicOpenAfterPttStartTone() = prefs.getBoolean("mic_open_after_ptt_start_tone", true)
    fun isMapGridMode() = prefs.getBoolean("map_grid_mode", false)
    fun isMapNightMode() = prefs.getBoolean("map_night_mode", false)
    override fun isUsePoundAsPtt() = prefs.getBoolean("usePoundAsPtt", false)
    /**
     * The media button mode is one string key; isPttEmMode, isRsmCallRequestMode, isPttMediaMode
     * and isRsmButtonMode each test it against their own values, reading "off" when it is missing.
     */
    override fun isPttEmMode() = prefs.getString("ptt_media_button_mode", "off") == "ptt_em"
    override fun getBeaconLowBatteryThreshold() = prefs.getInt("pref_fixed_beacon_low_battery_threshold", 20)
    override fun isSosEnabled() = prefs.getBoolean("use_hw_intents_sos", true)
    fun isFirstTimeLocationPermissionAsked() = prefs.getBoolean("first_time_location_permission_asked", true)

    override fun getEarphoneOptions(): String = prefs.getString("earphone_options2", "always_one")!!
    override fun isBoot() = prefs.getBoolean("boot", false)
    override fun isUsersIdsEnabled() = prefs.getBoolean("prefs_users_ids", false)
    override fun isAllowLog() = prefs.getBoolean("prefs_allow_log", true)
    override fun isChannelReverse() = prefs.getBoolean("use_hw_intents_channel_reverse", false)
    override fun isSosCancelPrealarm() = prefs.getBoolean("use_hw_intents_sos_cancel_prealarm", true)
    override fun isLockAllowAll() = getLockOrDefault(LockMode.ALLOW_ALL) == LockMode.ALLOW_ALL
    override fun isAutoTestEnabled() = prefs.getBoolean("audio_ptt_auto_test", false)
    override fun isAllowLogAsk() = prefs.getBoolean("prefs_allow_log_ask", true)
    override fun getVolumeLevel(): Float = prefs.getString("volume_level", "1")?.toFloat() ?: 1f
    override fun isShortcutsBlockBack() = prefs.getBoolean("shortcuts_block_back", true)

    /** The shortcuts screen's names for [isShortcutsBlockBack] / [setShortcutsBlockBack]. */
    fun hasNoBack() = isShortcutsBlockBack()

    fun setNoBackMode(enabled: Boolean) = setShortcutsBlockBack(enabled)
    override fun getToggleAudioButtonIntent(): String = prefs.getString("toggle_audio_button_intent", "") ?: ""
    override fun isShareLocationIntervalWarning() = prefs.getBoolean("pref_show_share_location_interval_warning", true)
    override fun isRsmCallRequestMode() = prefs.getString("ptt_media_button_mode", "off") == "rsm1_call_request"
    override fun isSoundAndVoiceSameOutput() = prefs.getBoolean("use_audio_sound_n_voice_same_output", false)
    override fun getBeaconLastSeenDaysThreshold() = prefs.getInt("pref_fixed_beacon_last_seen_days_threshold", 5)
    override fun getSelectOrientation() = prefs.getString("select_orientation", "-1")!!
    override fun isBackgroundLocationDialogShown() = prefs.getBoolean("pref_show_background_location_permission_dialog", true)
    override fun isUseVolumeDownAsPtt() = prefs.getBoolean("useVolumeDownAsPtt", false)
    override fun isHwIntents() = prefs.getBoolean("use_hw_intents", true)

    override fun isUserPhraseSaveAsk() = prefs.getBoolean("userphrase_save_ask", true)
    override fun isRedundant() = prefs.getBoolean("redundant", false)
    override fun getChannelListSortKey(channelListId: Int) = "${getKeyPrefix(channelListId)}channel_list_sort_type"
    override fun isMigGainVisualizer() = prefs.getBoolean("mig_gain_visualizer", true)
    /** Whether the PTT screen shows its direct-info line (tv_directInfo); off unless set. */
    val isDirectInfoShowing: Boolean get() = prefs.getBoolean("direct_info_showing", false)
    /**
     * True for "ptt", "ptt_em", "rsm1" and "rsm1_call_request"; false for "off" or any other
     * value.
     */
    override fun isPttOrRsmMode() = isPttMediaMode() || isRsmButtonMode()
    override fun getServer(): String  = prefs.getString("server", "")!!

    override fun getApiVersion(apiVersionDefault: String): String? = prefs.getString("api_version", apiVersionDefault)

    override fun isChannelIntentEnabled() = prefs.getBoolean("use_hw_intents_channel", true)
    /**
     * Needs a remembered device UUID as well as the flag.
     */
    override fun isBtHandsFree(): Boolean {
        return getBtDeviceUuid().isNotBlank() && prefs.getBoolean("bt_hands_free", false)
    }

    /**
     * Autologin counts only while the phrase is kept ("userphrase_save").
     */
    override fun isAutologin(): Boolean {
        return isUserPhraseSaved() && prefs.getBoolean("autologin", false)
    }

    override fun isVolumeMinimumStartupDefault() = prefs.getBoolean("volume_minimum_startup_default", true)
    /**
     * Stored as a string with 65000 as the default; a stored value that is not an integer gives 0.
     */
    override fun getPort(): Int = try { (prefs.getString("port", "65000") ?: "65000").toInt() } catch (e: NumberFormatException) { 0 }
    override fun getMuteButtonIntent(): String = prefs.getString("mute_button_intent", "") ?: ""
    override fun isBringToFrontByIntent() = prefs.getBoolean("use_hw_intents_bring_to_front_by_intent", false)
    override fun isNoiseSuppressionEnabled() = prefs.getBoolean("use_audio_effect_ns", false)
    override fun isWearSupport() = prefs.getBoolean("wear_support", false)
    override fun isHwPttEnabled() = prefs.getBoolean("use_hw_intents_ptt", true)
    /**
     * A stored percent of "0" turns event sounds off; any other integer keeps them on.
     */
    override fun isEventSoundsEnabled() = (prefs.getString("event_sounds_percent", "50")?.toInt() ?: 50) != 0
    override fun isAgcEnabled() = prefs.getBoolean("use_audio_effect_agc", false)
    /** Spoken messages wait one second before they are spoken (SpeechPlayerImpl). */
    fun isSpeechDelayEnabled() = prefs.getBoolean("speech_delay", false)

    /**
     * Falls back to defaultVersion both when the key is absent and when the lookup yields null.
     */
    override fun getTlsVersion(defaultVersion: String): String = getPreference<String?>("prefs_select_tls_version", defaultVersion) ?: defaultVersion
    override fun getReceiversListSortKey(receiversListId: Int): String = "${getKeyPrefix(receiversListId)}receivers_list_sort_type"
    override fun isSensorCheckLoginFlag() = prefs.getBoolean("SensorCheckLoginFlag", true)
    override fun isLockPreventUrl() = getLockOrDefault(LockMode.ALLOW_ALL) == LockMode.FORBIDDEN_ALL_AND_PREVENT_URL
    override fun isSosCancelAlarm() = prefs.getBoolean("use_hw_intents_sos_cancel_alarm", true)
    override fun isPttMediaMode() = listOf("ptt", "ptt_em").contains(prefs.getString("ptt_media_button_mode", "off"))
    override fun isRsmButtonMode() = listOf("rsm1", "rsm1_call_request").contains(prefs.getString("ptt_media_button_mode", "off"))

    /** Media keys use the remote speaker microphone's timings while the RSM button mode is on ([isRsmButtonMode]). */
    val useRsmTimings: Boolean
        get() = isRsmButtonMode()

    /**
     * Shares "userphrase_save" with setAlwaysRemember; turning it on lets isAutologin follow the
     * "autologin" flag and stops syncSelectedAccount from blanking stored phrases.
     */
    override fun enableUserPhraseSave() {
        prefs.edit().putBoolean("userphrase_save", true).apply()
    }

    /** Whether the password is kept after sign-in ("userphrase_save"). */
    fun setAlwaysRemember(save: Boolean) = prefs.edit().putBoolean("userphrase_save", save).apply()

    /** Whether the next sign-in asks again to keep the password ("userphrase_save_ask"). */
    fun setDisplayPhraseSave(ask: Boolean) = prefs.edit().putBoolean("userphrase_save_ask", ask).apply()

    override fun isHwIntentsEnabled() = prefs.getBoolean("use_hw_intents", true)
    override fun isChannelDigKb() = prefs.getBoolean("channeldigkb", false)
    override fun getGroup(): String = prefs.getString("group", "") ?: ""
    override fun isGsmDisableVoice() = prefs.getBoolean("use_audio_effect_gsm_disable_voice", false)
    override fun isRenraRexShowEmergency() = prefs.getBoolean("hot_buttons_show_emergency", true)

    override fun setMelveLiaWidgetX(value: Int) {
        prefs.edit().putInt("floating_call_widget_position_x", value).apply()
    }

    override fun getEventSoundsPercent() = prefs.getString("event_sounds_percent", "50")?.toInt() ?: 50
    override fun isToggleAudioActive() = prefs.getBoolean("toggle_audio_active", false)
    override fun isToggleAudioEnabled() = prefs.getBoolean("toggle_audio_enable", false)
    override fun getUsername(): String = prefs.getString("username", "")!!
    override fun setTaskManagerEnhancedMode(stringConfig: String) = prefs.edit { putString("prefs_task_manger_enhanced_mode", stringConfig) }

    override fun setMelveLiaWidgetY(value: Int) {
        prefs.edit().putInt("floating_call_widget_position_y", value).apply()
    }

    /**
     * Called once, from the initializer of prefs, during construction.
     */
    override fun getPreferences(context: Context): SharedPreferences = EncryptedPrefsFactory.getPrefs(context)

    /**
     * Records when the main service stopped on a logout or a final disconnect (lastActiveTime).
     */
    fun onStopRequested() = prefs.edit().putLong("last_active_time", System.currentTimeMillis()).apply()

    /**
     * When the main service last stopped; 0 before it ever did.
     */
    fun lastActiveTime(): Long = prefs.getLong("last_active_time", 0)
    override fun getLastSynchronizedTime(): Long = prefs.getLong("pref_time_last_synchronized", 0)

    override fun isBooleanPrefEnabled(key: String): Boolean = prefs.getBoolean(key, false)
    override fun hasPreference(key: String) = prefs.contains(key)
    override fun isBtAutoBle() = prefs.getBoolean("bt_auto_ble", false)
    /**
     * With no lock stored this reads FORBIDDEN_ALL and returns true, which agrees with
     * allowsUserAndPass returning false in the same case.
     */
    override fun isUserPassNotAllowed() = listOf(LockMode.ALLOW_USER_AND_PASS, LockMode.ALLOW_USER_PASS_AND_BLUETOOTH).contains(getLockOrDefault(LockMode.FORBIDDEN_ALL)).not()
    override fun getUserPhrase() = prefs.getString("userphrase", "") ?: ""
    /**
     * -1 means no zone is stored for that list.
     */
    override fun getChannelListZone(channelListId: Int) = prefs.getInt(getChannelListZoneKey(channelListId), -1)
    override fun isBlueparrott() = prefs.getBoolean("blueparrott", false)
    /**
     * Same server:port-number shape as getKeyPrefix but without the trailing underscore.
     */
    override fun getConfigKey(configNumber: Int) = "${getServer()}:${getPort()}-$configNumber"
    override fun getAutoTestPttDown(): String = prefs.getString("audio_ptt_auto_test_ptt_down", "5") ?: "5"
    override fun isChannelsIdsEnabled() = prefs.getBoolean("prefs_channels_ids", false)
    override fun isScanNfcBackground() = prefs.getBoolean("scan_nfc_background", false)
    override fun getBringToFrontIntent(): String = prefs.getString("use_hw_intents_bring_to_front_intent", "") ?: ""

    override fun setPostNfcChat(post: Boolean) {
        prefs.edit()?.putBoolean("post_nfc_chat", post)?.apply()
    }

    override fun getMelveLiaWidgetX() = prefs.getInt("floating_call_widget_position_x", 0)

    override fun setBeaconLowBatteryThreshold(value: Int) {
        prefs.edit().putInt("pref_fixed_beacon_low_battery_threshold", value).apply()
    }

    override fun disablePttOnAccessory() = prefs.getBoolean("use_hw_intents_disable_ptt_on_accessory", false)

    /**
     * A null from getPreference, as for an absent key with a null default, gives default.
     */
    override fun <T> getPreferenceOrDefault(key: String, default: T?): T? = getPreference(key, default) ?: default

    override fun getChannelListPinnedKey(channelListId: Int) = "${getKeyPrefix(channelListId)}channel_list_pinned"

    fun getUserListPinnedKey(userListId: Int) = "${getKeyPrefix(userListId)}user_list_pinned"

    /**
     * Prefix shared by all per-list and per-config keys: server "host", port 65000 and
     * configNumber 3 give "host:65000-3_". Changing server or port changes every prefixed key, so
     * values stored under the old prefix are no longer read.
     */
    fun getKeyPrefix(configNumber: Int): String {
        return "${getServer()}:${getPort()}-${configNumber}_"
    }

    companion object {
        val pttKeySuffix = StoreKeys.groupPtt(1) + "_ptt"
        val msgKeySuffix = StoreKeys.groupPtt(1) + "_msg"
        /**
         * Used by getBeaconMaintenanceFilters both as the stored default and as the fallback when
         * stored names cannot be parsed.
         */
        val defaultBeaconFilters = setOf(BeaconState.MAINTENANCE, BeaconState.LOW_BATTERY, BeaconState.PLACED, BeaconState.NOT_PLACED)
    }
}
