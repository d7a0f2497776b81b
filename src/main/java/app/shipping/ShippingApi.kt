package app.shipping

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.devicedetails.dto.DeviceDetailsDto
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

/** The device-details endpoint; takes the raw Authorization header value. */
interface ShippingApi {
    @POST("/api/device_details")
    @Headers("Accept:application/json;version:1.0")
    fun submit(@Header("Authorization") auth: String, @Body details: DeviceDetailsDto): Observable<BaseResponse>
}
