/*
 * Always answers false; RsmMediaButtonReceiver holds it as its double-click emergency check.
 */
package app.mediabutton

object ReturnFalseDoubleClick : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
