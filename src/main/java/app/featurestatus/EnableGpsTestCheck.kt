/*
 * Returns currentProperties.enableGpsTest from the LwpCategoryContext, read fresh on every call.
 */
package app.featurestatus

internal class EnableGpsTestCheck(param: LwpCategoryContext) : () -> Boolean {

    private val owner = param

    override fun invoke(): Boolean {
        return owner.currentProperties.enableGpsTest
    }
}
