/*
 * True unless calriRenAllowSensorAlarm is exactly false, so a null value, if the property allows
 * one, counts as allowed.
 */
package app.featurestatus

class CalriRenLambda(val owner: LwpCategoryContext) : () -> Boolean {
    override fun invoke(): Boolean {
        return LwpCategoryContext.currentProperties(owner).calriRenAllowSensorAlarm != false
    }
}
