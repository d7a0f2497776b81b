/*
 * True only when the latest LWP properties have fallDetectionEnabled set; null reads false.
 */
package app.featurestatus

class FallDetectionEnabledCondition(
    val context: LwpCategoryContext
) : () -> Boolean {
    override fun invoke(): Boolean =
        LwpCategoryContext.currentProperties(context).fallDetectionEnabled == true
}
