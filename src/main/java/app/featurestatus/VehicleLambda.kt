/*
 * Returns the owner's currentProperties.vehicle value afresh on every invocation.
 */
package app.featurestatus

class VehicleLambda(private val owner: LwpCategoryContext) : Function0<Any> {
    override operator fun invoke(): Any {
        return owner.currentProperties.vehicle
    }
}
