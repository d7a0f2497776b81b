/*
 * Reads calriRenAllowSensorAlarm from the user properties and returns it as a nullable value.
 */
package app.handlers2

import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

object CalriRenSelector : (LwpUserProperties) -> Any? {
    override fun invoke(p0: LwpUserProperties): Any? = p0.calriRenAllowSensorAlarm
}
