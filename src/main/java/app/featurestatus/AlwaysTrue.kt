/*
 * Singleton function object returning true each time, keeping no state.
 */
package app.featurestatus

internal object AlwaysTrue : () -> Boolean {

    override fun invoke(): Boolean {
        return true
    }
}
