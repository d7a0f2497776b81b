package emergency6

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEvent
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyResult
import com.norvivex.connectiongateway.retrofit.emergency.dto.ListEmergency

import cq.l_2

interface EmergencyRepository {
    /**
     * EmergencyRepositoryImpl fixes the page size at 10, sorted by start_time descending.
     */
    fun listEmergencies(page: Int): l_2<ListEmergency>

    fun startEmergency(event: EmergencyEvent): l_2<EmergencyResult>

    fun stopEmergency(emergency: EmergencyEvent): l_2<BaseResponse>
}
