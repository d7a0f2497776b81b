/*
 * Supplies the fixed log message "init chatUpdate" as a function object.
 */
package app.chat5

object ChatUpdateLog : () -> String{
    override fun invoke() = "init chatUpdate"
}
