/*
 * Passes through enableGsmTest from the context's currentProperties each time it is invoked.
 */
package app.featurestatus

internal class EnableGsmTestCheck(param: LwpCategoryContext) : () -> Boolean {

    private val owner = param

    override fun invoke(): Boolean {
        return owner.currentProperties.enableGsmTest
    }
}
