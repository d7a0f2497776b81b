/*
 * Check lambda that always answers false; RsmMediaButtonReceiver holds it as its PTT check.
 */
package app.mediabutton

object ReturnFalse : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
