/*
 * Builds a one-line log text about a scanned listening point and its raw scan result, only when
 * the function is invoked.
 */
package belranex

import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint

class ListeningPointScannedMessage(
    val listeningPoint: WelsaFenListeningPoint,
    val scanResult: String,
) : () -> String {
    /**
     * Output looks like "onListeningPointScanned point.id=<pointId>, point.data=<data>,
     * details=<dataDetails>, scanResult=<scanResult>", using pointId rather than id.
     */
    override fun invoke(): String = buildString {
        append("onListeningPointScanned ")
        append("point.id=")
        append(listeningPoint.pointId)
        append(", ")
        append("point.data=")
        append(listeningPoint.data)
        append(", ")
        append("details=")
        append(listeningPoint.dataDetails)
        append(", ")
        append("scanResult=")
        append(scanResult)
    }
}
