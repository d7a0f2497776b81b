/*
 * Builds the pauseWelsaFen message with the welsaFenId only when invoked.
 */
package cyvovio

class PauseWelsaFenIdMessage(@JvmField val welsaFenId: Int) : () -> String {
    override fun invoke() = "pauseWelsaFen: welsaFenId=$welsaFenId"
}
