/*
 * Returns the owner's currentProperties.enableBluetoothTest value on every invocation.
 */
package app.featurestatus

class BluetoothTestLambda(private val owner: LwpCategoryContext) : Function0<Any> {
    override operator fun invoke(): Any {
        return owner.currentProperties.enableBluetoothTest
    }
}
