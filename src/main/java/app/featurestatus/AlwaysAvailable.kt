/*
 * Stateless singleton condition whose invoke returns true on every call.
 */
package app.featurestatus

internal object AlwaysAvailable : () -> Boolean {

    override fun invoke(): Boolean {
        return true
    }
}
