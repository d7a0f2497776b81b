/*
 * Singleton supplier of the fixed label "start" for log and error calls.
 */
package cyvovio

object StartLogLabel: () -> String {
    override fun invoke(): String {
        return "start"
    }
}
