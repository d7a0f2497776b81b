/*
 * Produces the same pauseWelsaFen text as PauseWelsaFenIdMessage for a given welsaFenId.
 */
package cyvovio

class PauseWelsaFenMessage(@JvmField val welsaFenId: Int) : () -> String {
    override fun invoke() = "pauseWelsaFen: welsaFenId=$welsaFenId"
}
