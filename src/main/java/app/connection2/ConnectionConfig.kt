/*
 * Holds the seven connection settings in volatile fields, so each single read sees the latest
 * write. snapshot gives a separate copy to read from as a whole, and updateFrom takes in another
 * config and reports whether anything changed.
 */
package app.connection2

data class ConnectionConfig(
    @Volatile var address: kotlin.String = "",
    @Volatile var port: kotlin.Int = 0,
    @Volatile var user: kotlin.String = "",
    @Volatile var userPhrase: kotlin.String = "",
    @Volatile var deviceId: kotlin.String = "",
    @Volatile var directGroup: kotlin.String = "",
    @Volatile var isApiVersion56: kotlin.Boolean = false
) {
    /**
     * Builds a fresh default instance and copies every field into it while holding a lock on this,
     * so later writes to this config do not reach the copy.
     */
    fun snapshot(): ConnectionConfig {
        val result = ConnectionConfig()
        synchronized(this) {
            result.address = address
            result.port = port
            result.user = user
            result.userPhrase = userPhrase
            result.deviceId = deviceId
            result.directGroup = directGroup
            result.isApiVersion56 = isApiVersion56
        }
        return result
    }

    /**
     * Copies [other] into this config when any value differs; returns true if something changed.
     */
    fun updateFrom(other: ConnectionConfig): Boolean {
        // Uses the non-short-circuit or, so every pair is compared. A single difference, such as
        // only port 0 against 8080, still copies all seven fields.
        return if ((address != other.address) or (port != other.port) or (user != other.user) or
            (userPhrase != other.userPhrase) or (deviceId != other.deviceId) or
            (directGroup != other.directGroup) or (isApiVersion56 != other.isApiVersion56)) {
            address = other.address
            port = other.port
            user = other.user
            userPhrase = other.userPhrase
            directGroup = other.directGroup
            deviceId = other.deviceId
            isApiVersion56 = other.isApiVersion56
            true
        } else {
            false
        }
    }
}
