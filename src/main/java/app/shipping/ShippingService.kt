package app.shipping

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.devicedetails.dto.DeviceDetailsDto
import io.reactivex.Observable

/** Sends the device's state report to the server. */
interface ShippingService {
    fun submit(details: DeviceDetailsDto): Observable<BaseResponse>
}
