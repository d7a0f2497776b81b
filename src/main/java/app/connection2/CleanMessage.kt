/*
 * Returns the fixed log text "clean()" each time it is invoked.
 */
package app.connection2

object CleanMessage : Function0<String> {
    override fun invoke(): String = "clean()"
}
