package config

/**
 * How far the login screen and the settings are locked ("lock" preference, server config
 * "allow_stngs"). A value that names no mode gives null.
 */
enum class LockMode(val value: String) {
    ALLOW_ALL("0"),
    FORBIDDEN_ALL("1"),
    FORBIDDEN_ALL_AND_PREVENT_URL("2"),
    ALLOW_USER_AND_PASS("3"),
    ALLOW_BLUETOOTH_ONLY("4"),
    ALLOW_USER_PASS_AND_BLUETOOTH("5");

    companion object {
        fun fromValue(value: String?): LockMode? = values().firstOrNull { it.value == value }
    }
}
