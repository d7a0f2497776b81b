/*
 * Returns its Boolean argument unchanged, so used as a predicate it keeps only true values.
 */
package app.messages2

internal object IdentityFilter : (Boolean) -> Boolean {

    override fun invoke(value: Boolean): Boolean {
        return value
    }

}
