/*
 * Returns its Boolean argument unchanged, so it can serve as a filter.
 */
package app.profile

object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return value
    }
}
