/*
 * Log message supplier that prefixes the version string captured at construction.
 */
package app.connection2

internal class LogAuthVersion(
    private val version: String
) : () -> String {
    override fun invoke() = StringBuilder("sendAuthentication version=").append(version).toString()
}
