/*
 * Builds "submitListeningPoint: point=" followed by the point's toString, so the text is produced
 * only when invoked.
 */
package cyvovio

import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import kotlin.jvm.internal.Lambda

internal class SubmitListeningPointLogLambda(
    private val point: WelsaFenListeningPoint,
) : Lambda<String>(0), () -> String {

    override fun invoke() = buildString {
        append("submitListeningPoint: point=")
        append(point)
    }
}
