/*
 * Returns true only when currentProperties.trackMovementEnabled equals true exactly; anything else
 * gives false.
 */
package app.featurestatus

internal class TrackMovementEnabledCheck(param: LwpCategoryContext) : () -> Boolean {

    private val owner = param

    override fun invoke(): Boolean {
        return owner.currentProperties.trackMovementEnabled == true
    }

}
