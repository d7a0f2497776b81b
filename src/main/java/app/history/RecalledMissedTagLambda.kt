/*
 * Supplies a fixed tag string, the same on every call.
 */
package app.history

object RecalledMissedTagLambda : () -> String {

    override fun invoke(): String = "deleteRecalledMissed"
}
