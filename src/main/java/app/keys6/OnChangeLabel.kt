/*
 * A no-capture function that returns the log tag "onChange".
 */
package app.keys6

object OnChangeLabel : () -> String{ override fun invoke() = "onChange" }
