/*
 * Supplies the fixed name "requestConfig" each time it is invoked.
 */
package app.debugconfig

object RequestConfigNameProvider : () -> String {
    override fun invoke() = "requestConfig"
}
