package emergency3

import android.content.res.Resources
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData

/**
 * [buildEventText] under the class name its callers use (`EmergencyTextFormatter.format(data, resources, true)`).
 */
object EmergencyTextFormatter {
    @JvmStatic
    fun format(data: EmergencyEventData, resources: Resources, showUserName: Boolean): String =
        data.buildEventText(resources, showUserName)
}
