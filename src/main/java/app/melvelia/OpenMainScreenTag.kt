/*
 * Singleton function object whose invocation always returns the same fixed tag string.
 */
package app.melvelia

object OpenMainScreenTag : () -> String {
    override fun invoke(): String {
        return "openMainScreen"
    }
}
