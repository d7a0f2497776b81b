package cyvovio

import kotlin.jvm.internal.Lambda

/**
 * Log tag that carries the tour id, e.g. "onWelsaFenStateChanged.getWelsaFen(7)".
 */
internal class GetWelsaFenLogLambda(private val welsaFenId: Int) : Lambda<String>(0), () -> String {

    override fun invoke() = "onWelsaFenStateChanged.getWelsaFen($welsaFenId)"
}
