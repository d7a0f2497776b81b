/*
 * Builds the Gson used for network DTOs. It registers custom deserializers for EmergencyEventType,
 * WelsaFenDto and WaypointDto, plus a serializer for WaypointDto. It also sets a date pattern with
 * milliseconds and a zone offset.
 */
package download

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenDto
import com.norvivex.connectiongateway.retrofit.map.dto.WaypointDto
import app.network.RequestFactory

class JsonMapperFactory : RequestFactory {

    /**
     * Returns a new Gson on each call; the date pattern applies to java.util.Date fields.
     */
    override fun create(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(
                EmergencyEventType::class.java,
                EmergencyEventType.Deserializer()
            )
            .registerTypeAdapter(
                WelsaFenDto::class.java,
                WelsaFenDto.Deserializer()
            )
            .registerTypeAdapter(
                WaypointDto::class.java,
                WaypointDto.Deserializer()
            )
            .registerTypeAdapter(
                WaypointDto::class.java,
                WaypointDto.Serializer()
            )
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
            .create()
    }
}
