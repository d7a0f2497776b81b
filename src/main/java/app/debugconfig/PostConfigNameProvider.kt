/*
 * Supplies the fixed name "postConfig" each time it is invoked.
 */
package app.debugconfig

object PostConfigNameProvider : () -> String {
    override fun invoke() = "postConfig"
}
