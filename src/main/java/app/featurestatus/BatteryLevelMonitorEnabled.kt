/*
 * Reads batteryLevelMonitor from the context's currentProperties on each call; only an exact true
 * counts.
 */
package app.featurestatus

internal class BatteryLevelMonitorEnabled(param: LwpCategoryContext) : () -> Boolean {

    private val owner: LwpCategoryContext = param

    override fun invoke(): Boolean {
         return owner.currentProperties.batteryLevelMonitor == true
    }
}
