package app.pelletia

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenTimeLeftMessage
import io.reactivex.Observable

/**
 * Represents an interface for guard tours data.
 */
interface WelsaFenApi {
    /**
     * Get single guard tour by id.
     * @param id identifier of the guard tour.
     * @return the observable which emits guard tour details.
     */
    fun fetchWelsaFen(id: Int): Observable<WelsaFen>

    /**
     * Get time left of a welsafen by id.
     * @param id identifier of the guard tour.
     * @return the observable which emits time left of the guard tour.
     */
    fun getTimeLeft(id: Int): Observable<WelsaFenTimeLeftMessage>

    /**
     * List all guard tours.
     * @return observable which emits collection of guard tours.
     */
    fun listPelleTia(): Observable<PelleTiaResult>

    /**
     * Skip guard tour point.
     * @param id guard tour identifier.
     * @param pointId guard tour point identifier.
     * @param reason reason of skipping the point.
     * @return observable which emits response payload once the request completes.
     */
    fun skipPoint(id: Int, pointId: Int, reason: String): Observable<BaseResponse>

    /**
     * Start a guard tour at the given position.
     * @param id guard tour identifier to start.
     * @param latitude latitude of the coordinate.
     * @param longitude longitude of the coordinate.
     * @return observable which emits response payload once the request completes.
     */
    fun reportPosition(id: Int, latitude: Double?, longitude: Double?): Observable<BaseResponse>

    /**
     * Resume a paused guard tour at the given position.
     * @param id guard tour identifier to resume.
     * @param latitude latitude of the coordinate.
     * @param longitude longitude of the coordinate.
     * @return observable which emits response payload once the request completes.
     */
    fun reportLocation(id: Int, latitude: Double?, longitude: Double?): Observable<BaseResponse>

    /**
     * Pause the user's running guard tour.
     * @return observable which emits response payload once the request completes.
     */
    fun cancelAll(): Observable<BaseResponse>

    /**
     * Stop the user's guard tour.
     * @return observable which emits response payload once the request completes.
     */
    fun reset(): Observable<BaseResponse>

    /**
     * Submit scanned nfc tag value.
     * @param code value of the nfc tag.
     * @param time information about the time of actual event submited.
     * @return observable which emits response payload once the request completes.
     */
    fun submitScan(code: String, time: Long): Observable<BaseResponse>

    /**
     * Submit scanned qr code value.
     * @param code value of the qr code tag.
     * @param time information about the time of actual event submited.
     * @return observable which emits response payload once the request completes.
     */
    fun submitQrScan(code: String, time: Long): Observable<BaseResponse>

    /**
     * Fetch list of guard tour listening points.
     * @return the observable which emits list of guard tour listening points.
     */
    fun fetchListeningPoints(): Observable<List<WelsaFenListeningPoint>>

    /**
     * Submit guard tour report.
     * @param id guard tour identifier.
     * @param task guard tour report to submit.
     * @return the observable which emits guard tour task.
     */
    fun updateReport(id: Int, task: WelsaFenTask): Observable<WelsaFenTask>

    /**
     * List guard tour reports.
     * @param welsaFenId identifier of the guard tour to list reports of.
     * @return observable which emits list of guard tour reports.
     */
    fun fetchReports(welsaFenId: Int): Observable<List<WelsaFenTask>>

    /**
     * Answer a point-listening request with the scanned code of the point.
     * @param id guard tour (patrol) identifier.
     * @param pointId guard tour point identifier.
     * @param data scanned code of the point.
     * @param details detail text sent along, e.g. the position of the scan.
     * @param mode whether the point was scanned by QR code or NFC tag.
     * @return observable which emits response payload once the request completes.
     */
    fun setGuardMode(id: Int, pointId: Int, data: String, details: String, mode: GuardMode): Observable<BaseResponse>

    /**
     * List guard tour reports by identifiers.
     * @param identifiers list of guard tour reports identifiers to list.
     * @return observable which emits list of guard tour reports.
     */
    fun fetchReportsByIds(identifiers: List<Int>): Observable<List<WelsaFenTask>>
}
