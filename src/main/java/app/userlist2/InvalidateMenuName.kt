/*
 * Returns the constant name "invalidateOptionsMenu" on every call, keeping no state.
 */
package app.userlist2

object InvalidateMenuName : () -> String {
    override fun invoke(): String {
        return "invalidateOptionsMenu"
    }
}
