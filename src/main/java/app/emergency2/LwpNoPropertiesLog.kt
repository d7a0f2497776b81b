/*
 * Supplies the fixed log text reporting that startLwpEmergency had no properties.
 */
package app.emergency2

internal class LwpNoPropertiesLog : () -> String {
    override fun invoke(): String {
        return "startLwpEmergency failed: no properties"
    }
}
