/*
 * Supplies the fixed log message for a local config update.
 */
package config

internal object UpdateLocalConfigLog : () -> String {

    override fun invoke() = "updateLocalConfig"
}
