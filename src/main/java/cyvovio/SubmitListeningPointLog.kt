/*
 * Lazily formats a log line showing a listening point under the submitListeningPoint label, using
 * the point's toString.
 */
package cyvovio

import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint

internal class SubmitListeningPointLog(
    private val point: WelsaFenListeningPoint,
) : () -> String {
    override fun invoke(): String = buildString {
        append("submitListeningPoint: updatedPoint=")
        append(point)
    }
}
