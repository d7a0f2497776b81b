package norvivex.standin

import com.google.gson.Gson
import java.io.File

/**
 * Stand-in for the push-to-talk server, which cannot be had here: its configuration, read with
 * Gson from a small JSON file (standin-config.json beside this file). Users, passwords, rights,
 * channels and status messages come from here; everything else the server learns at run time.
 */
class StandInConfig(
    /** Address both ports bind to. */
    var host: String = "127.0.0.1",
    /** TLS TCP and UDP port of the main link; 0 picks a free one. */
    var port: Int = 65000,
    /** HTTPS port of the REST API and the SSE stream; 0 picks a free one. */
    var restPort: Int = 4000,
    /** ServerRecord id, also the server_id of the REST API. */
    var serverId: Int = 1,
    /** Protocol version the server announces in Version on connect (0x00050500 = 5.5.0). */
    var version: Int = 0x00050500,
    /** Sends CryptSetup after sign-in, so UDP voice is sealed with AES-GCM. */
    var crypt: Boolean = true,
    /** Ping interval asked of the client in milliseconds; 0 leaves the client's own. */
    var pingInterval: Long = 0,
    /** The SSE ping period in seconds (ping_period); the ping events go out twice in each. */
    var ssePingSeconds: Long = 30,
    /** Server-wide config keys sent in ServerRecord (feature switches such as allow_map). */
    var serverConfig: Map<String, String> = emptyMap(),
    var channels: List<ChannelEntry> = emptyList(),
    var users: List<UserEntry> = emptyList(),
    var statusMessages: List<StatusEntry> = emptyList(),
    /** The version the updates service offers ("" none) and whether it must be installed. */
    var lastVersion: String = "",
    var forceInstall: Boolean = false,
    /** Seconds between the licence server's checks of the signed-in clients (each refused again); 0 none. */
    var licenceCheckSeconds: Long = 0,
    /** Logs every frame to stderr. */
    var verbose: Boolean = false
) {
    /** A channel; parent -1 marks the root. */
    class ChannelEntry(
        var id: Int = 0,
        var parent: Int = -1,
        var name: String = "",
        var position: Int = 0,
        var config: Map<String, String> = emptyMap()
    )

    /** A user with password, home channel and rights (UserState config keys such as allow_map). */
    class UserEntry(
        var id: Int = 0,
        var name: String = "",
        var password: String = "",
        var channel: Int = 0,
        var config: Map<String, String> = emptyMap()
    )

    /** A predefined status message as /api/status_messages lists it. */
    class StatusEntry(
        var id: Int = 0,
        var seq: Int = 0,
        var title: String = "",
        var code: Int = 0,
        var color: String? = null,
        var message: String = "",
        var comment: String? = null,
        var access: Int = 0
    )

    companion object {
        /** The sample configuration, relative to the project root. */
        const val DEFAULT_FILE = "stubs/norvivex/standin/standin-config.json"

        fun load(file: File): StandInConfig =
            file.reader(Charsets.UTF_8).use { Gson().fromJson(it, StandInConfig::class.java) }
    }
}
