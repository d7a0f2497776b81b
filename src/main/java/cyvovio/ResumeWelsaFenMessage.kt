/*
 * Builds the resumeWelsaFen message with the welsaFenId only when invoked.
 */
package cyvovio

class ResumeWelsaFenMessage(@JvmField val welsaFenId: Int) : () -> String {
    override fun invoke() = "resumeWelsaFen: welsaFenId=$welsaFenId"
}
