/*
 * Formats the startWelsaFen log line, embedding the given welsaFenId.
 */
package cyvovio

internal class StartWelsaFenMessage(
    private val welsaFenId: Int,
) : Function0<String> {
    override fun invoke(): String = "startWelsaFen: welsaFenId=$welsaFenId"
}
