/*
 * Supplies the same constant tag string each time it is invoked.
 */
package app.userlist3

object ReleasePopupTag : () -> Any? {
    override fun invoke(): Any? {
        return "releasePopupWindow"
    }
}
