/*
 * Only an exact true in currentProperties.periodicCheckEnabled makes this return true.
 */
package app.featurestatus

internal class PeriodicCheckEnabled(param: LwpCategoryContext) : () -> Boolean {

    private val owner = param

    override fun invoke(): Boolean {
        return owner.currentProperties.periodicCheckEnabled == true
    }

}
