/*
 * Returns the fixed debug text "setup" for logging.
 */
package app.messaging

class SetupLog : () -> Any? {
    public override fun invoke(): Any? = "setup"
}
