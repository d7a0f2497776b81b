/*
 * Declares the four yellow-alarm operations (start, stop, continue and the time-left query), each
 * delivered as an Observable of the server's reply.
 */
package app.calriren

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.gateway.dto.YellowTimeLeft
import io.reactivex.Observable

interface CalriRenActions {
    fun startYellow(): Observable<BaseResponse>
    fun stopYellow(): Observable<BaseResponse>
    fun continueYellow(): Observable<BaseResponse>
    fun timeLeftYellow(): Observable<YellowTimeLeft>
}
