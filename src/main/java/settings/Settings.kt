package settings

import android.content.Context
import android.content.SharedPreferences
import app.beldarix.BeaconState
import com.norvivex.flex.AudioScheme
import com.norvivex.flex.MapType
import com.norvivex.flex.dto.Account
import com.norvivex.flex.dto.VolumeControl
import io.reactivex.Observable
import java.util.Date

/**
 * The app's stored settings as the rest of the program reads and writes them; SettingsStore keeps
 * them in the app's SharedPreferences.
 */
interface Settings {
    val defaultAccount: Account
    fun isPortValid(): Boolean
    val favorites: MutableList<String>
    val urgentCallRequest: HwCallRequestMode
    fun isMigrationComplete(v: Int): Boolean
    fun markMigrationComplete(v: Int)
    val beaconThreshold: Int
    fun setPttMediaButtonMode(value: Boolean)
    fun addAccount(account: Account)
    fun setScreenAppLock(value: Boolean)
    fun setToggleAudioButtonIntent(value: String?)
    fun setVolumeFixedCallDefault(value: Boolean)
    fun setLastSynchronizedTime(value: Long)
    fun isLocalMode(): Boolean
    fun getTaskManagerEnhancedMode(): TaskManagerMode
    fun <T> putPreference(key: String, o: T?)
    fun isLockForbidden(): Boolean
    fun setVolumeMinimumStartupDefault(value: Boolean)
    fun setUsername(userName: String)
    fun setServer(server: String)
    fun getNormalCallRequest(): HwCallRequestMode
    val ledMode: LedMode
    fun setBringToFrontIntent(value: String?)
    fun setShortcutsBlockBack(value: Boolean)
    fun setUserBookPrivateMode(value: Boolean)
    val soundSchemeOverride: AudioScheme?
    val toggleAudioNotification: String
    fun getBeaconMaintenanceFilters(): Set<BeaconState>
    fun setShowBackgroundLocationPermissionDialog(value: Boolean)
    fun setPortWithSync(v: Int)
    fun setHuserPhrase(userPhrase: String)
    fun setUserPhrase(userPhrase: String)
    fun setLocalGroup(localGroup: String)
    fun setServerUrl(url: String)
    fun setFlagTrue(flag: String)
    fun getFontSize(): FontSize
    fun getLocalMapEngine(): MapType
    fun clearUserPhraseIfUnsaved()
    fun getConfigLastUpdate(configNumber: Int): Date
    fun setConfigLastUpdate(configNumber: Int, date: Date)
    fun allowsUserAndPass(): Boolean
    fun setAutologin(autologin: Boolean)
    fun setBooleanPreference(key: String, value: Boolean)
    fun setChannelListPinned(channelListId: Int, ids: List<Int>)
    fun getChannelColors(channelListId: Int): Map<Int, String>
    fun setChannelColor(channelListId: Int, channelId: Int, color: String?)
    fun observePreferences(keys: List<String>): Observable<Unit>
    fun clearSensorCheckLaterFlag()
    fun setToggleAudioActive(value: Boolean)
    fun setSensorCheckLoginFlag()
    fun getBooleanOrNull(key: String): Boolean?
    fun setVolumeFixedCall(value: VolumeControl)
    fun clearShareLocationIntervalWarning()
    fun resetShareLocationWarnings()
    fun getChannelListPinned(channelListId: Int): List<Int>
    fun getServerUrl(): String
    fun getUserListPinned(userListId: Int): List<Int>
    fun getUserListSortType(userListId: Int): SortType
    fun getAccounts(): List<Account>
    fun allowsBluetooth(): Boolean
    fun isCredentialsInputVisible(): Boolean
    fun removeAccount(account: Account)
    fun setBoot(boot: Boolean)
    fun setNameAliasEnable(enable: Boolean)
    fun getTtsFeatures(): Set<String>
    fun selectAccount(account: Account, saveAccount: Boolean)
    fun setLockConfig(config: String)
    fun clearUserPhraseSaveAsk()
    fun markProminentDisclosureShown()
    fun <T> getPreference(key: String, o: T): T
    fun getReceiversListSortType(receiversListId: Int): SortType
    fun setLastNfcScanTag(pair: Pair<Long, String>)
    fun setBeaconMaintenanceFilters(value: Set<BeaconState>)
    fun observePreference(key: String): Observable<Unit>
    fun getChannelListSortType(channelListId: Int): SortType
    fun setMuteButtonIntent(value: String?)
    fun setUserListPinned(userListId: Int, userListIds: List<Int>)
    fun setVolumeMinimumStartup(value: VolumeControl)
    fun getBeaconMinSignalDifference(): Int
    fun isBooleanPref(key: String): Boolean
    fun setBeaconLastSeenDaysThreshold(value: Int)
    fun isUserBookPrivateMode(): Boolean
    fun isAecEffectEnabled(): Boolean
    fun getUserListSortKey(userListId: Int): String
    fun getAutoTestSource(): String
    fun getHuserPhrase(): String
    fun isPostNfcChat(): Boolean
    fun setChannelListZone(channelListId: Int, zoneId: Int)
    fun isGsmDisableEvents(): Boolean
    fun getChannelColorsKey(channelListId: Int): String
    fun isBringToForegroundOnPtt(): Boolean
    fun getBtDeviceUuid(): String
    fun isNameAliasEnabled(): Boolean
    fun isVolumeFixedCallDefault(): Boolean
    fun isRenraRexShowContext(): Boolean
    fun isScreenAppLock(): Boolean
    fun getPtt2Group(): String
    fun isPttAsSos(): Boolean
    fun getMicVolumeLevel(): Float
    fun isUserPhraseSaved(): Boolean
    fun isRenraRexEnabled(showForBt: Boolean): Boolean
    fun getVolumeFixedCall(): com.norvivex.flex.dto.VolumeControl
    fun getAutoTestPttUp(): String
    fun getVolumeMinimumStartup(): com.norvivex.flex.dto.VolumeControl
    fun getMelveLiaWidgetY(): Int
    fun isMicOpenAfterPttStartTone(): Boolean
    fun isUsePoundAsPtt(): Boolean
    fun isPttEmMode(): Boolean
    fun getBeaconLowBatteryThreshold(): Int
    fun isSosEnabled(): Boolean
    fun getEarphoneOptions(): String
    fun isBoot(): Boolean
    fun isUsersIdsEnabled(): Boolean
    fun isAllowLog(): Boolean
    fun isChannelReverse(): Boolean
    fun isSosCancelPrealarm(): Boolean
    fun isLockAllowAll(): Boolean
    fun isAutoTestEnabled(): Boolean
    fun isAllowLogAsk(): Boolean
    fun getVolumeLevel(): Float
    fun isShortcutsBlockBack(): Boolean
    fun getToggleAudioButtonIntent(): String
    fun isShareLocationIntervalWarning(): Boolean
    fun isRsmCallRequestMode(): Boolean
    fun isSoundAndVoiceSameOutput(): Boolean
    fun getBeaconLastSeenDaysThreshold(): Int
    fun getSelectOrientation(): String
    fun isBackgroundLocationDialogShown(): Boolean
    fun isUseVolumeDownAsPtt(): Boolean
    fun isHwIntents(): Boolean
    fun isUserPhraseSaveAsk(): Boolean
    fun isRedundant(): Boolean
    fun getChannelListSortKey(channelListId: Int): String
    fun isMigGainVisualizer(): Boolean
    fun isPttOrRsmMode(): Boolean
    fun getServer(): String
    fun getApiVersion(apiVersionDefault: String): String?
    fun isChannelIntentEnabled(): Boolean
    fun isBtHandsFree(): Boolean
    fun isAutologin(): Boolean
    fun isVolumeMinimumStartupDefault(): Boolean
    fun getPort(): Int
    fun getMuteButtonIntent(): String
    fun isBringToFrontByIntent(): Boolean
    fun isNoiseSuppressionEnabled(): Boolean
    fun isWearSupport(): Boolean
    fun isHwPttEnabled(): Boolean
    fun isEventSoundsEnabled(): Boolean
    fun isAgcEnabled(): Boolean
    fun getTlsVersion(defaultVersion: String): String
    fun getReceiversListSortKey(receiversListId: Int): String
    fun isSensorCheckLoginFlag(): Boolean
    fun isLockPreventUrl(): Boolean
    fun isSosCancelAlarm(): Boolean
    fun isPttMediaMode(): Boolean
    fun isRsmButtonMode(): Boolean
    fun enableUserPhraseSave()
    fun isHwIntentsEnabled(): Boolean
    fun isChannelDigKb(): Boolean
    fun getGroup(): String
    fun isGsmDisableVoice(): Boolean
    fun isRenraRexShowEmergency(): Boolean
    fun setMelveLiaWidgetX(value: Int)
    fun getEventSoundsPercent(): Int
    fun isToggleAudioActive(): Boolean
    fun isToggleAudioEnabled(): Boolean
    fun getUsername(): String
    fun setTaskManagerEnhancedMode(stringConfig: String)
    fun setMelveLiaWidgetY(value: Int)
    fun getPreferences(context: Context): SharedPreferences
    fun getLastSynchronizedTime(): Long
    fun isBooleanPrefEnabled(key: String): Boolean
    fun hasPreference(key: String): Boolean
    fun isBtAutoBle(): Boolean
    fun isUserPassNotAllowed(): Boolean
    fun getUserPhrase(): String
    fun getChannelListZone(channelListId: Int): Int
    fun isBlueparrott(): Boolean
    fun getConfigKey(configNumber: Int): String
    fun getAutoTestPttDown(): String
    fun isChannelsIdsEnabled(): Boolean
    fun isScanNfcBackground(): Boolean
    fun getBringToFrontIntent(): String
    fun setPostNfcChat(post: Boolean)
    fun getMelveLiaWidgetX(): Int
    fun setBeaconLowBatteryThreshold(value: Int)
    fun disablePttOnAccessory(): Boolean
    fun <T> getPreferenceOrDefault(key: String, default: T?): T?
    fun getChannelListPinnedKey(channelListId: Int): String

    /** Text size of the lists and the login screen ("font_size" preference, stored by name). */
    enum class FontSize {
        NORMAL,
        LARGE,
        EXTRA_LARGE,
        EXTREME
    }

    /** What a hardware call-request key does ("use_hw_intents_*_call_request" preferences). */
    enum class HwCallRequestMode(val value: String) {
        NOT_ASSIGNED("not_assigned");

        companion object {
            val byValue: Map<String, HwCallRequestMode> = values().associateBy { it.value }
        }
    }

    /** LED behaviour of the device, stored by name. */
    enum class LedMode {
        DEFAULT,
        TALKPOD
    }

    /** Colour filter of the map lighting ("map_lighting_color" preference, stored by name). */
    enum class LightingSelection {
        DEFAULT,
        NO_FILTER,
        RED,
        GREEN,
        BLUE
    }

    /** Sort order of the channel, user and receiver lists, stored by name. */
    enum class SortType {
        NONE,
        INDEX_ASC,
        INDEX_DESC,
        ID_ASC,
        ID_DESC,
        NAME_ASC,
        NAME_DESC,
        ALPHABET_ASC,
        ALPHABET_DESC,
        DISTANCE_ASC,
        DISTANCE_DESC
    }

    /** Task manager mode ("prefs_task_manger_enhanced_mode" preference). */
    enum class TaskManagerMode(val value: String) {
        NORMAL("0"),
        ENHANCED_FLOOR("1");

        companion object {
            val defaultMode = NORMAL
            val byValue: Map<String, TaskManagerMode> = values().associateBy { it.value }
        }
    }
}
