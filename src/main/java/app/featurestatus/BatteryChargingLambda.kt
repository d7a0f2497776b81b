/*
 * Returns the current properties' disableOnCharging value unchanged, typed as Any?.
 */
package app.featurestatus

class BatteryChargingLambda(val owner: LwpCategoryContext) : () -> Any? {
    override fun invoke() = owner.currentProperties.disableOnCharging
}
