/*
 * Lazily supplies the fixed log text for showing the in-context UI.
 */
package app.disclosure

object ShowInContextUiLog : () -> String {
    override fun invoke(): String {
        return "showInContextUi"
    }
}
