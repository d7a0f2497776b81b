/*
 * Supplies the resume log message for one welsaFenId, built only when invoked.
 */
package cyvovio

class ResumeWelsaFenLog(private val welsaFenId: Int) : () -> String {
    override fun invoke(): String {
        return "resumeWelsaFen: welsaFenId=$welsaFenId"
    }
}
