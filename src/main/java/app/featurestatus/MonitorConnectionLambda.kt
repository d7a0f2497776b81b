/*
 * True only when both connectMonitor and disconnectMonitor equal true; if either one is false or
 * null, the result is false.
 */
package app.featurestatus

class MonitorConnectionLambda(val owner: LwpCategoryContext) : () -> Boolean {
    override fun invoke(): Boolean {
        var isEnabled = owner.currentProperties.connectMonitor
        val enabled = true
        isEnabled = isEnabled == enabled && owner.currentProperties.disconnectMonitor == enabled
        return isEnabled
    }
}
