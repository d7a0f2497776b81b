/*
 * True only when batteryEmergencyCallEnabled is exactly true; any other value, including null,
 * gives false.
 */
package app.featurestatus

class EmergencyCallLambda(val owner: LwpCategoryContext) : () -> Boolean {
    override fun invoke() = LwpCategoryContext.currentProperties(owner).batteryEmergencyCallEnabled == true
}
