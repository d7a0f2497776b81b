package app.pelletia

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTimeLeftMessage
import cq.l_2

/**
 * Represents an interface for guard tours data.
 */
interface WelsaFenApi {
    /**
     * Get single guard tour by id.
     * @param id identifier of the guard tour.
     * @return the observable which emits guard tour details.
     */
    fun fetchWelsaFen(id: Int): l_2<WelsaFen>

    /**
     * Get time left of a welsafen by id.
     * @param id identifier of the guard tour.
     * @return the observable which emits time left of the guard tour.
     */
    fun getTimeLeft(id: Int): l_2<WelsaFenTimeLeftMessage>

    /**
     * List all guard tours.
     * @return observable which emits collection of guard tours.
     */
    fun listPelleTia(): l_2<PelleTia>

    /**
     * Skip guard tour point.
     * @param id guard tour identifier.
     * @param pointId guard tour point identifier.
     * @param reason reason of skipping the point.
     * @return observable which emits response payload once the request completes.
     */
    fun skipPoint(id: Int, pointId: Int, reason: String): l_2<BaseResponse>

    /**
     * Report position of a guard tour.
     * @param id guard tour identifier that position is reported of.
     * @param latitude latitude of the coordinate.
     * @param longitude longitude of the coordinate.
     * @return observable which emits response payload once the request completes.
     */
    fun reportPosition(id: Int, latitude: Double?, longitude: Double?): l_2<BaseResponse>

    /**
     * Report location of a guard tour.
     * @param id guard tour identifier that location is reported of.
     * @param latitude latitude of the coordinate.
     * @param longitude longitude of the coordinate.
     * @return observable which emits response payload once the request completes.
     */
    fun reportLocation(id: Int, latitude: Double?, longitude: Double?): l_2<BaseResponse>

    /**
     * Cancel all guard tours.
     * @return observable which emits response payload once the request completes.
     */
    fun cancelAll(): l_2<BaseResponse>

    /**
     * Stop all guard tours.
     * @return observable which emits response payload once the request completes.
     */
    fun stopAll(): l_2<BaseResponse>

    /**
     * Submit scanned nfc tag value.
     * @param code value of the nfc tag.
     * @param time information about the time of actual event submited.
     * @return observable which emits response payload once the request completes.
     */
    fun submitScan(code: String, time: Long): l_2<BaseResponse>

    /**
     * Submit scanned qr code value.
     * @param code value of the qr code tag.
     * @param time information about the time of actual event submited.
     * @return observable which emits response payload once the request completes.
     */
    fun submitQrScan(code: String, time: Long): l_2<BaseResponse>

    /**
     * Fetch list of guard tour listening points.
     * @return the observable which emits list of guard tour listening points.
     */
    fun fetchListeningPoints(): l_2<List<WelsaFenListeningPoint>>

    /**
     * Submit guard tour report.
     * @param id guard tour identifier.
     * @param task guard tour report to submit.
     * @return the observable which emits guard tour task.
     */
    fun updateReport(id: Int, task: WelsaFenTask): l_2<WelsaFenTask>

    /**
     * List guard tour reports.
     * @param welsaFenId identifier of the guard tour to list reports of.
     * @return observable which emits list of guard tour reports.
     */
    fun fetchReports(welsaFenId: Int): l_2<List<WelsaFenTask>>

    /**
     * Set guard mode of a guard tour point.
     * @param id guard tour identifier.
     * @param pointId guard tour point identifier.
     * @param from start date of the period.
     * @param till end date of the period.
     * @param mode represents guard mode.
     * @return observable which emits response payload once the request completes.
     */
    fun setGuardMode(id: Int, pointId: Int, from: String, till: String, mode: GuardMode): l_2<BaseResponse>

    /**
     * List guard tour reports by identifiers.
     * @param identifiers list of guard tour reports identifiers to list.
     * @return observable which emits list of guard tour reports.
     */
    fun fetchReportsByIds(identifiers: List<Int>): l_2<List<WelsaFenTask>>
}
