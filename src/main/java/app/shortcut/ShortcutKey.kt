/*
 * Pairs an integer code with a name. Its toString yields only the name.
 */
package app.shortcut

data class ShortcutKey(
    val code: Int,
    val name: String
) {
    override fun toString(): String {
        return name
    }
}
