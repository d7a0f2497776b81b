/*
 * Supplies a fixed log text for the user-configuration-update sensor check.
 */
package app.sensor

object ConfigUpdateLogMessage : () -> String {
    override fun invoke(): String {
        return "sensorCheckRequiredOnUserConfigUpdate"
    }
}
