/*
 * Singleton lazy log message that always yields the fixed text init.
 */
package app.call2

object InitLog : () -> String {
    override fun invoke(): String {
        return "init"
    }
}
