/*
 * Deserializes floor-plan JSON into FloorPlansDto with the repository's Gson; malformed JSON
 * throws.
 */
package app.map.features

import com.norvivex.flex.features.map.common.model.mapbox.dto.FloorPlansDto

internal class FloorPlansJsonParser(
    private val repository: FloorPlansRepository
) : (String) -> FloorPlansDto {

    override fun invoke(json: String): FloorPlansDto {
        return repository.gson.fromJson(json, FloorPlansDto::class.java)
    }

}
