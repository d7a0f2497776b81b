/*
 * Stateless singleton Boolean supplier that answers true whenever invoked.
 */
package app.featurestatus

internal object AlwaysEnabled : () -> Boolean {

    override fun invoke(): Boolean {
        return true
    }
}
