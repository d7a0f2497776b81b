/*
 * Returns the panic email address from the current properties, or an empty string when it is null.
 */
package app.featurestatus

class PanicEmailLambda(val owner: LwpCategoryContext) : () -> String {
    override fun invoke(): String {
        val value = owner.currentProperties.panicEmailAdress
        return value ?: ""
    }
}
