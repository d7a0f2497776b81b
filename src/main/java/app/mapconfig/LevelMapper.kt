/*
 * Converts level DTOs to MapConfig levels, copying name and id one-to-one and keeping their order;
 * an empty list yields an empty list.
 */
package app.mapconfig

import com.norvivex.flex.features.calterix_positioning.data.dto.CalterixMapConfigDto
import positioning.MapConfig

object LevelMapper {
    fun toLevelList(levelsDto: List<CalterixMapConfigDto.LevelDto>): List<MapConfig.Level> =
        levelsDto
            .map { level ->
                MapConfig.Level(
                    name = level.name,
                    id = level.id
                )
            }
}
