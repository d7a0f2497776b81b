/*
 * Builds a percent label from the battery level alarm, cut to a whole number by toInt, or returns
 * an empty string when the alarm is null.
 */
package app.featurestatus

class BatteryLevelLabelLambda(val owner: LwpCategoryContext) : () -> String {
    override fun invoke(): String {
        val batteryLevelAlarm = owner.currentProperties.batteryLevelAlarm
        return if (batteryLevelAlarm != null) {
            "${batteryLevelAlarm.toInt().toString()} %"
        } else {
            ""
        }
    }
}
