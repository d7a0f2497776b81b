/*
 * Yields the enableWifiTest flag of the context's currentProperties, looked up per call.
 */
package app.featurestatus

internal class EnableWifiTestCheck(param: LwpCategoryContext) : () -> Boolean {

    private val owner = param

    override fun invoke(): Boolean {
        return owner.currentProperties.enableWifiTest
    }
}
