/*
 * Supplies the fixed string onPrepareOptionsMenu each time it is invoked.
 */
package app.history

internal object PrepareOptionsMenuTag : () -> String {

    override fun invoke(): String {
        return "onPrepareOptionsMenu"
    }
}
