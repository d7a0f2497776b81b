/*
 * Supplies the fixed log line for the OK button click.
 */
package app.evrafen

class OkClickLog : () -> String {
    override fun invoke() = "onOkClick"
}
