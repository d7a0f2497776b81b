package cyvovio

import kotlin.jvm.internal.Lambda

/**
 * Lazily builds the stop log text, e.g. "stopWelsaFen: welsaFenId=7".
 */
internal class StopWelsaFenMessage(
    private val welsaFenId: Int,
) : Lambda<String>(0), () -> String {

    override fun invoke() =
        buildString {
            append("stopWelsaFen: welsaFenId=")
            append(welsaFenId)
        }
}
