package com.norvivex.flex

import android.content.Context
import android.net.ConnectivityManager
import app.analytics.Logger2
import app.di.AppComponentHolder

/**
 * App-wide flags decided at start.
 */
class AppSettings {
    companion object {
        /**
         * Set by FlexApplication when the app is signed with the expected certificate or passes
         * AppConfig.isValidFor with its flavour's key; false otherwise.
         */
        @JvmStatic
        var isTrustedBuild: Boolean = false

        /** UDP packet size used until the server's udp_mtu config says otherwise. */
        const val defaultUdpMtu: Int = 1200

        /** The config key under which a service user's name is stored (see UserManagerImpl.checkMissingFields). */
        const val NAME_KEY: String = "name"

        /** User config key: logging out asks for the user's password first (LogoutManager). */
        const val ENTRY_KEY: String = "logout_password"

        /** User config key of the password a logout is checked against (PasswordMatcher); the original key is not known. */
        const val PASSWORD: String = "password"

        @JvmField
        var udpMtu: Int = defaultUdpMtu

        /** Whether the local (multicast) mode may connect (LocalConnection). */
        @JvmField
        var useEncryption: Boolean = true

        /**
         * UserState config keys asked for of the own user, of all users and of offline users
         * (Authenticate); empty asks for every key.
         */
        @JvmField
        val configFilterSelf: List<String> = emptyList()

        /**
         * Channel names (matched as parts, ignoring case) whose calls the history lists without a
         * recording to play; empty ignores none.
         */
        @JvmField
        val ignoredChannelNames: List<String> = emptyList()

        @JvmField
        val configFilterAll: List<String> = emptyList()

        @JvmField
        val configFilterOffline: List<String> = emptyList()

        /** Whether the device has a connected network now. */
        @JvmStatic
        val networkAvailable: Boolean
            get() {
                val context = AppComponentHolder.contextRef?.get() ?: AppComponentHolder.component?.context ?: return true
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return true
                @Suppress("DEPRECATION")
                return manager.activeNetworkInfo?.isConnected == true
            }

        /** Log lines tagged with the class of the object that writes them. */
        @JvmField
        val log = OwnerLog()

        /** Text of a log line tagged with the class of the object that writes it. */
        @JvmField
        val formatter = OwnerLog()

        @JvmField
        val instance = OwnerLog()

        /**
         * How the hands-free mute signals on and off (user config "tfmbn"); null when the config
         * is unset or unknown, and then it signals nothing.
         */
        @JvmStatic
        fun getTfmbnMode(user: app.model2.UserEntry): TfmbnMode? =
            TfmbnMode.lookup[user.getStringProperty("tfmbn")]
    }

    /**
     * The signed-in user's work mode (user config "work_mode"); DEFAULT when it is unset or
     * unknown, or before sign-in.
     */
    val workMode: WorkMode
        get() {
            val user = AppComponentHolder.component?.getComponent(app.provider.UserManager::class.java)?.currentUser
            return WorkMode.lookup[user?.getStringProperty("work_mode")] ?: WorkMode.DEFAULT
        }

    /** How the user works: AMBULANCE lists only the tasks in a state that is not closed. */
    enum class WorkMode(val key: String) {
        DEFAULT("default"),
        AMBULANCE("ambulance");

        companion object {
            val lookup: Map<String?, WorkMode> = values().associateBy { it.key }
        }
    }

    /**
     * Feedback of the hands-free mute (user config "tfmbn"): a volume cue, a vibration, or both.
     * The tree holds no server values for it; the keys are the constant names in snake case.
     */
    enum class TfmbnMode(val key: String) {
        VolumeOnly("volume_only"),
        VibrateOnly("vibrate_only"),
        VolumeAndVibrate("volume_and_vibrate");

        companion object {
            val lookup: Map<String?, TfmbnMode> = values().associateBy { it.key }
        }
    }

    /** Writes and formats log lines tagged with the class of their owner. */
    class OwnerLog {
        fun format(owner: Any, message: String): String = "${owner.javaClass.simpleName}: $message"

        fun formatError(owner: Any, message: String): String = format(owner, message)

        fun logInfo(owner: Any, message: String) {
            Logger2.info(owner.javaClass.simpleName, message)
        }

        fun logError(owner: Any, message: String, error: Throwable?) {
            Logger2.error(owner.javaClass.simpleName, message, error)
        }
    }

    /**
     * Bluetooth scanner of the indoor scan (server config "btbt"): ALL scans every iBeacon over
     * plain Bluetooth LE, PROXIMITY goes through the beacon vendor's proximity manager.
     */
    enum class BtbtMode(val key: String) {
        ALL("all"),
        PROXIMITY("proximity");

        companion object {
            val DEFAULT = ALL
            val lookup: Map<String?, BtbtMode> = values().associateBy { it.key }
        }
    }

    /**
     * What the user may do in beacon placement (user config "trgm"): nothing, place beacons,
     * maintain them, or supervise the placement.
     */
    enum class AccessRights(val key: String) {
        NONE("none"),
        DEPLOYER("deployer"),
        MAINTAINER("maintainer"),
        SUPERVISOR("supervisor");

        companion object {
            val DEFAULT = NONE
            val byKey: Map<String?, AccessRights> = values().associateBy { it.key }
        }
    }

    /**
     * Screen the main screen opens on (user config "repptt"): push-to-talk, the MyNorvivex tiles,
     * the user list, the channel list or the map.
     */
    enum class RepeatPttMode(val key: String) {
        PTT("ptt"),
        MY_NORVIVEX("my_norvivex"),
        USER_LIST("user_list"),
        GROUP_LIST("group_list"),
        MAP("map");

        companion object {
            val DEFAULT = PTT
            val lookup: Map<String?, RepeatPttMode> = values().associateBy { it.key }
        }
    }

    /** Signals the indoor position is found from (server config "il_mode"). */
    enum class ServerMode(val key: String) {
        BT("bt"),
        WIFI("wifi"),
        MIXED("mixed");

        companion object {
            val DEFAULT = MIXED
            val byKey: Map<String?, ServerMode> = values().associateBy { it.key }
        }
    }

    /**
     * Which offline users the user list shows (server config "nofu", stored by constant name):
     * all of them, none, or only those last seen in a channel the viewer can see.
     */
    enum class OfflineFilter {
        SHOW_OFFLINE_ALL,
        HIDE_OFFLINE_ALL,
        SHOW_OFFLINE_ONLY_LAST_CHANNEL;

        companion object {
            val DEFAULT = SHOW_OFFLINE_ALL
        }
    }

    /**
     * Server config "mcn" (UserEntry.mcnMode). The code names no value of it: only "on" switches it
     * on; anything else, or none, is the default OFF.
     */
    enum class McnMode(val key: String) {
        OFF("off"),
        ON("on");

        companion object {
            val DEFAULT = OFF
            val lookup: Map<String?, McnMode> = values().associateBy { it.key }
        }
    }

    /**
     * Server config "pam" (UserEntry.pamMode). The code names no value of it: only "on" switches it
     * on; anything else, or none, is the default OFF.
     */
    enum class PamMode(val key: String) {
        OFF("off"),
        ON("on");

        companion object {
            val DEFAULT = OFF
            val lookup: Map<String?, PamMode> = values().associateBy { it.key }
        }
    }

    /**
     * Server configs "amr" and "ams" (UserEntry.amrMode / amsMode), one table for both. The code
     * names no value of them: only "on" switches it on; anything else, or none, is the default OFF.
     */
    enum class AmrMode(val key: String) {
        OFF("off"),
        ON("on");

        companion object {
            val DEFAULT = OFF
            val lookup: Map<String?, AmrMode> = values().associateBy { it.key }
        }
    }

    /**
     * A yes/no config value read through UserEntry.configOption: "1" or "true" is ENABLED, anything
     * else DISABLED.
     */
    enum class ConfigOption(val key: String) {
        DISABLED("0"),
        ENABLED("1");

        companion object {
            val DEFAULT = DISABLED
            val lookup: Map<String?, ConfigOption> = values().associateBy { it.key } + ("true" to ENABLED)
        }
    }

    /**
     * What the app does when the server connection is lost (user config "connection_alarm"):
     * nothing, a sound, a spoken message, or both.
     */
    enum class ConnectionAlarm(val key: String) {
        DISABLED("disabled"),
        SOUND("sound"),
        VOICE_TTS("voice_tts"),
        SOUND_N_VOICE_TTS("sound_n_voice_tts");

        companion object {
            val DEFAULT = SOUND
            val lookup: Map<String?, ConnectionAlarm> = values().associateBy { it.key }
        }
    }
}
