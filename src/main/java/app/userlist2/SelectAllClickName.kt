/*
 * Supplies the constant text onSelectAllClick each time it is invoked.
 */
package app.userlist2

object SelectAllClickName : () -> String {
    override fun invoke(): String = "onSelectAllClick"
}
