/*
 * Singleton function that always returns the string tag "unbindView".
 */
package app.map6

object UnbindViewTag : () -> Any {
    override fun invoke() : Any = "unbindView"
}
