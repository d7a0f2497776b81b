/*
 * Supplies a fixed key string whenever it is invoked as a function.
 */
package app.zalleno

object StopWelsaFenKey : () -> String {
    override fun invoke(): String = "stopWelsaFen"
}
