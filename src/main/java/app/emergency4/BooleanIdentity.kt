/*
 * Returns its input unchanged; used as a filter, it passes only true.
 */
package app.emergency4

object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(it: Boolean): Boolean {
        return it
    }
}
