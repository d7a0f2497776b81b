/*
 * Extension properties and functions on UserEntry that turn string-keyed configuration entries
 * into typed values: booleans, ints, longs, floats, stream parameters and enum modes. Every getter
 * reads its key again on each access, and nothing here caches a result. Enum modes are resolved
 * through each enum's lookup map, and an absent or unknown name gives that enum's DEFAULT. A few
 * getters fall back to a Settings object when the entry holds no usable value, using the has*
 * helpers at the end, which treat null or blank strings as absent. Several feature flags also
 * require isDisplayBlocked to be true.
 */
@file:JvmName("ConfigReadersKt")

package app.model2

import com.norvivex.flex.MapType
import com.norvivex.flex.AppSettings
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.StreamParams
import com.norvivex.flex.AudioScheme
import settings.Settings
import config.LockMode

// ── Boolean config getters ──────────────────────────────────────────────────

val UserEntry.isConstantEnabled: Boolean
    get() = getBooleanConfig(AppSettings.ENTRY_KEY)

// ── String / typed config getters ───────────────────────────────────────────

val UserEntry.group: Int
    get() = getIntConfig("group", 0)

/**
 * slTime and slTimeRaw read the same "sl_time" key: this one as an Int with 30 passed as the
 * fallback, slTimeRaw as the stored string.
 */
val UserEntry.slTime: Int
    get() = getIntConfig("sl_time", 30)

val UserEntry.slTimeRaw: String?
    get() = getStringProperty("sl_time")

/**
 * The caller supplies the fallback, and the result stays a string rather than being parsed.
 */
fun UserEntry.emAutoPttTimeout(defaultValue: String?): String? =
    getPropertyOrDefault("em_auto_ptt_timeout", defaultValue)

val UserEntry.rlRt: String?
    get() = getStringProperty("rl_rt")

/**
 * The fallback passed here is -1.
 */
val UserEntry.complexity: Int
    get() = getIntConfig("complexity", -1)

val UserEntry.packetLossPerc: Int
    get() = getIntConfig("paket_loss_perc", 20)

val UserEntry.tfmbi: Int
    get() = getIntConfig("tfmbi", 30)

/**
 * The caller chooses the fallback, so different call sites may get different values when the key
 * is absent.
 */
fun UserEntry.audioAvailable(defaultValue: Int): Int =
    getIntConfig("audio_available", defaultValue)

/**
 * This is read as a Long, with the fallback supplied by the caller.
 */
fun UserEntry.tNoActIc(defaultValue: Long): Long =
    getLongConfig("t_noact_ic", defaultValue)

val UserEntry.hwpat: Int
    get() = getIntConfig("hwpat", 0)

val UserEntry.tfafvc: String?
    get() = getStringProperty("tfafvc")

/**
 * umhc passes 100 as its fallback and umhr passes 86400; both are read as Int.
 */
val UserEntry.umhc: Int
    get() = getIntConfig("umhc", 100)

val UserEntry.umhr: Int
    get() = getIntConfig("umhr", 86400)

val UserEntry.emergencyWarningTime: Int
    get() = getIntConfig("emergency_warning_time", 5)

/**
 * This is the only Float getter here, and it passes 3.0f as its fallback.
 */
val UserEntry.gpatd: Float
    get() = getFloatConfig("gpatd", 3.0f)

// The camera URL is only read when the network camera is enabled
val UserEntry.networkCameraUrl: String
    get() = if (getBooleanConfig("network_camera")) getPropertyOrDefault("network_camera_url", "")!! else ""

// ── Stream quality getters ──────────────────────────────────────────────────

val UserEntry.ptvqt: StreamParams
    get() = StreamParams.parse(getStringProperty("ptvqt"))

/**
 * Each stream-quality getter hands the raw string, possibly null, to StreamParams.parse, so how an
 * absent key is handled is decided by parse. The result is parsed again on every access.
 */
val UserEntry.vcqt: StreamParams
    get() = StreamParams.parse(getStringProperty("vcqt"))

val UserEntry.venqt: StreamParams
    get() = StreamParams.parse(getStringProperty("venqt"))

val UserEntry.ptvnqt: StreamParams
    get() = StreamParams.parse(getStringProperty("ptvnqt"))

val UserEntry.ptvmqt: StreamParams
    get() = StreamParams.parse(getStringProperty("ptvmqt"))

// ── Feature availability getters ────────────────────────────────────────────

val UserEntry.isPttScreenDisabled: Boolean
    get() = getBooleanConfig("dis_ptt_scrn")

/**
 * Each allow_ getter reads a single boolean key and depends on no other flag, unlike the
 * isDisplayBlocked-gated getters further down.
 */
val UserEntry.isTrAllowed: Boolean
    get() = getBooleanConfig("allow_tr")

val UserEntry.isEmAllowed: Boolean
    get() = getBooleanConfig("allow_em")

val UserEntry.isMuteAllowed: Boolean
    get() = getBooleanConfig("allow_mute")

val UserEntry.isIslAllowed: Boolean
    get() = getBooleanConfig("allow_isl")

/**
 * Reads the same "allow_individual_call" key as isBrideVelPermitted, so the two always
 * return the same value.
 */
val UserEntry.isBrideVelAllowed: Boolean
    get() = getBooleanConfig("allow_individual_call")

val UserEntry.isSlAllowed: Boolean
    get() = getBooleanConfig("allow_sl")

val UserEntry.isSlPttAllowed: Boolean
    get() = getBooleanConfig("allow_slptt")

val UserEntry.isLoneWorkerAllowed: Boolean
    get() = getBooleanConfig("allow_lone_worker")

val UserEntry.isMsgAllowed: Boolean
    get() = getBooleanConfig("allow_msg")

val UserEntry.isVolumeMaxInAlarm: Boolean
    get() = getBooleanConfig("volume_max_in_alarm")

val UserEntry.isForbiddenToSendGps: Boolean
    get() = getBooleanConfig("forbidden_to_send_gps")

val UserEntry.isForbiddenRemoteControl: Boolean
    get() = getBooleanConfig("forbidden_remote_control")

// ── Service mode getters ────────────────────────────────────────────────────

val UserEntry.isBrideVelPermitted: Boolean
    get() = getBooleanConfig("allow_individual_call")

// ── Feature flag getters ────────────────────────────────────────────────────

val UserEntry.isAmfecEnabled: Boolean
    get() = getBooleanConfig("amfec")

/**
 * The feature-flag getters each map one key to one boolean, with no fallback argument passed.
 */
val UserEntry.isFecEnabled: Boolean
    get() = getBooleanConfig("fec")

val UserEntry.isShLsChEnabled: Boolean
    get() = getBooleanConfig("sh_ls_ch")

val UserEntry.isPtvEnabled: Boolean
    get() = getBooleanConfig("ptv")

val UserEntry.isPtvnEnabled: Boolean
    get() = getBooleanConfig("ptvn")

val UserEntry.isAcptvEnabled: Boolean
    get() = getBooleanConfig("acptv")

val UserEntry.isCoemEnabled: Boolean
    get() = getBooleanConfig("coem")

val UserEntry.isEttsEnabled: Boolean
    get() = getBooleanConfig("etts")

val UserEntry.isPjchEnabled: Boolean
    get() = getBooleanConfig("pjch")

val UserEntry.isAlecEnabled: Boolean
    get() = getBooleanConfig("alec")

/**
 * If "lclmp" is null or blank, the answer comes from settings, which must be a SettingsStore or
 * the cast throws ClassCastException. Otherwise the stored flag is read. For example, "" defers to
 * settings.isLocalTileSource(), while "true" uses the entry's own value.
 */
fun UserEntry.isLclmpOrDefault(settings: Settings): Boolean =
    if (!hasLclmp) (settings as SettingsStore).isLocalTileSource() else getBooleanConfig("lclmp")!!

/**
 * Because && short-circuits, the "ambience_listening" key is only read when isDisplayBlocked is
 * true. Otherwise the result is false regardless of the stored flag.
 */
val UserEntry.isAmbienceListening: Boolean
    get() = isDisplayBlocked && getBooleanConfig("ambience_listening")

/**
 * This uses the same gating as isAmbienceListening: false whenever isDisplayBlocked is false.
 */
val UserEntry.isPictureProvider: Boolean
    get() = isDisplayBlocked && getBooleanConfig("picture_provider")

val UserEntry.isCrisisTeamMember: Boolean
    get() = getBooleanConfig("crisis_team_member")

/**
 * This uses the same isDisplayBlocked gating, so "rvs" alone cannot enable it.
 */
val UserEntry.isRvsEnabled: Boolean
    get() = isDisplayBlocked && getBooleanConfig("rvs")

val UserEntry.isVbrEnabled: Boolean
    get() = getBooleanConfig("vbr")

val UserEntry.isRpntfEnabled: Boolean
    get() = getBooleanConfig("rpntf")

val UserEntry.isAlntfEnabled: Boolean
    get() = getBooleanConfig("alntf")

val UserEntry.alinEnabled: Boolean
    get() = getBooleanConfig("alin")

val UserEntry.isNcchEnabled: Boolean
    get() = getBooleanConfig("ncch")

val UserEntry.isCemvEnabled: Boolean
    get() = getBooleanConfig("cemv")

val UserEntry.isEfsnEnabled: Boolean
    get() = getBooleanConfig("efsn")

val UserEntry.isGcprEnabled: Boolean
    get() = getBooleanConfig("gcpr")

val UserEntry.isGp3mpEnabled: Boolean
    get() = getBooleanConfig("gp3mp")

val UserEntry.isAe2eEnabled: Boolean
    get() = getBooleanConfig("ae2e")

val UserEntry.isTfmbEnabled: Boolean
    get() = getBooleanConfig("tfmb")

val UserEntry.isAbcallEnabled: Boolean
    get() = getBooleanConfig("abcall")

val UserEntry.isCtmcEnabled: Boolean
    get() = getBooleanConfig("ctmc")

val UserEntry.isMtEmNtfEnabled: Boolean
    get() = getBooleanConfig("mt_em_ntf")

val UserEntry.isEievEnabled: Boolean
    get() = getBooleanConfig("eiev")

val UserEntry.isPhotoStatusEnabled: Boolean
    get() = getBooleanConfig("photo_status")

val UserEntry.isFrEnabled: Boolean
    get() = getBooleanConfig("fr")

val UserEntry.isMnscrchEnabled: Boolean
    get() = getBooleanConfig("mnscrch")

val UserEntry.isLwpdsEnabled: Boolean
    get() = getBooleanConfig("lwpds")

val UserEntry.isUfdxEnabled: Boolean
    get() = getBooleanConfig("ufdx")

val UserEntry.isNaemstopEnabled: Boolean
    get() = getBooleanConfig("naemstop")

val UserEntry.isAfvcEnabled: Boolean
    get() = getBooleanConfig("afvc")

/**
 * For example, if "mcn" is missing or holds a name not in McnMode.lookup, the result is
 * McnMode.DEFAULT rather than null or an exception.
 */
val UserEntry.mcnMode: AppSettings.McnMode
    get() {
        val name = getStringProperty("mcn")
        return AppSettings.McnMode.lookup[name] ?: AppSettings.McnMode.DEFAULT
    }

val UserEntry.btbtMode: AppSettings.BtbtMode
    get() {
        val name = getStringProperty("btbt")
        return AppSettings.BtbtMode.lookup[name] ?: AppSettings.BtbtMode.DEFAULT
    }

val UserEntry.pamMode: AppSettings.PamMode
    get() {
        val name = getStringProperty("pam")
        return AppSettings.PamMode.lookup[name] ?: AppSettings.PamMode.DEFAULT
    }

val UserEntry.amrMode: AppSettings.AmrMode
    get() {
        val name = getStringProperty("amr")
        return AppSettings.AmrMode.lookup[name] ?: AppSettings.AmrMode.DEFAULT
    }

/**
 * This reads the "ams" key but resolves it through AmrMode, so it accepts the same names and has
 * the same DEFAULT as amrMode.
 */
val UserEntry.amsMode: AppSettings.AmrMode
    get() {
        val name = getStringProperty("ams")
        return AppSettings.AmrMode.lookup[name] ?: AppSettings.AmrMode.DEFAULT
    }

/**
 * The stored key is "repptt". An unrecognized name falls back to RepeatPttMode.DEFAULT.
 */
val UserEntry.repeatPttMode: AppSettings.RepeatPttMode
    get() {
        val name = getStringProperty("repptt")
        return AppSettings.RepeatPttMode.lookup[name] ?: AppSettings.RepeatPttMode.DEFAULT
    }

/**
 * The receiver is not read. This maps the given string through ConfigOption.lookup, with DEFAULT
 * for any name the map lacks.
 */
fun UserEntry.configOption(configValue: String): AppSettings.ConfigOption =
    AppSettings.ConfigOption.lookup[configValue] ?: AppSettings.ConfigOption.DEFAULT

/**
 * The "allow_stngs" value as a LockMode; an absent or unknown value locks nothing (ALLOW_ALL).
 */
val UserEntry.allowSettings: LockMode
    get() = LockMode.fromValue(getStringProperty("allow_stngs")) ?: LockMode.ALLOW_ALL

/**
 * This follows the same lookup-then-DEFAULT pattern as the mode getters above.
 */
val UserEntry.connectionAlarm: AppSettings.ConnectionAlarm
    get() {
        val name = getStringProperty("connection_alarm")
        return AppSettings.ConnectionAlarm.lookup[name] ?: AppSettings.ConnectionAlarm.DEFAULT
    }

/**
 * The receiver is not read; maps a stored "nofu" value (a constant name) to its OfflineFilter and
 * returns DEFAULT for an unknown or absent value.
 */
fun UserEntry.parseOfflineFilter(value: String?): AppSettings.OfflineFilter =
    AppSettings.OfflineFilter.values().firstOrNull { it.name == value } ?: AppSettings.OfflineFilter.DEFAULT

// ── Complex getters ─────────────────────────────────────────────────────────

fun UserEntry.sndsOrDefault(settings: Settings): AudioScheme {
    // Check the settings override first
    val override = settings.soundSchemeOverride
    // A non-null override wins even when "snds" is set in the entry. Only when the override is
    // null does the stored value count, and an absent or unrecognized value gives NORVIVEX.
    if (override != null) return override
    // Then check config
    return AudioScheme.fromValue(getStringProperty("snds")) ?: AudioScheme.NORVIVEX
}

/**
 * This writes the scheme's value string under "snds", the same key sndsOrDefault reads back
 * through AudioScheme.fromValue.
 */
fun UserEntry.setSnds(settings: Settings, value: AudioScheme) {
    setStringProperty("snds", value.value)
}

/**
 * Java callers see this as getMapTypeOrDefault. When "mpen" is null or blank, the settings' local
 * map engine is used. Otherwise the stored string goes to MapType.fromValue.
 */
@JvmName("getMapTypeOrDefault")
fun UserEntry.mpenOrDefault(settings: Settings): MapType =
    if (!hasMpen) settings.getLocalMapEngine() else MapType.fromValue(getStringProperty("mpen"))

/**
 * This mirrors isLclmpOrDefault. A null or blank "zmlvl" defers to the SettingsStore zoom, so
 * settings must be a SettingsStore. Otherwise the key is read with 18 as its fallback.
 */
fun UserEntry.zmlvlOrDefault(settings: Settings): Int =
    if (!hasZmlvl) (settings as SettingsStore).getLocalMapZoom() else getIntConfig("zmlvl", 18)!!

// ── Helpers ─────────────────────────────────────────────────────────────────

val UserEntry.hasMpen: Boolean
    get() = !getStringProperty("mpen").isNullOrBlank()

/**
 * The has* helpers count null, "" and whitespace-only strings as absent. So a stored "  " makes
 * the *OrDefault getters use settings instead of the entry.
 */
val UserEntry.hasLclmp: Boolean
    get() = !getStringProperty("lclmp").isNullOrBlank()

val UserEntry.hasZmlvl: Boolean
    get() = !getStringProperty("zmlvl").isNullOrBlank()
