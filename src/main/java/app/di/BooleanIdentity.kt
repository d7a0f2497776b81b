/*
 * Identity function on Boolean: each call returns its argument unchanged.
 */
package app.di

object BooleanIdentity : (Boolean) -> Boolean {
    override fun invoke(it: Boolean) = it
}
