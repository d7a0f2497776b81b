/*
 * Serves map configuration per apiKey: on a miss it fetches the DTO from MapConfigApi, maps it to
 * MapConfig and keeps the result in memory. A hit returns the stored value without any network
 * call. clear() empties the store, so the next request fetches again. A map center or building
 * list that cannot be parsed falls back to a default instead of failing the whole config.
 */
package app.mapconfig

import app.analytics.AutoTagLogger
import io.reactivex.Observable
import positioning.MapConfig
import java.util.concurrent.ConcurrentHashMap

class CachedMapConfigRepository(
    private val api: MapConfigApi
) : MapConfigRepository {
    /**
     * Keyed by apiKey; the concurrent map lets reads and writes from different threads proceed
     * without external locking.
     */
    private val cache = ConcurrentHashMap<String, MapConfig>()

    override fun getMapConfig(apiKey: String): Observable<MapConfig> {
        AutoTagLogger.verbose { "getMapConfig: apiKey=$apiKey" }

        val cachedConfigDto = cache[apiKey]

        if (cachedConfigDto != null) {
            AutoTagLogger.verbose { "getMapConfig: cachedConfigDto=$cachedConfigDto" }
            return Observable.just(cachedConfigDto)
        }

        // Nothing is stored until the fetched DTO is mapped on subscription. Two concurrent misses
        // for the same key both fetch, and the later write wins. A failed fetch propagates as an
        // error and leaves the cache untouched.
        return api.fetchMapConfig(apiKey)
            .map { configDto ->
                AutoTagLogger.verbose { "getMapConfig: configDto=$configDto" }

                val location = configDto.name
                val locationId = configDto.locationid
                val backgroundProvider = configDto.backgroundProvider

                val defaultMapCenterDto = configDto.defaultMapCenter
                val defaultMapCenter: MapConfig.Coordinates = try {
                    // Brackets are stripped only when both are present, e.g. "(52.2|21.0)" becomes
                    // "52.2|21.0", which splits into 52.2 and 21.0.
                    val coordinatesValue = if (defaultMapCenterDto.startsWith("(") && defaultMapCenterDto.endsWith(")"))
                        defaultMapCenterDto.substring(1, defaultMapCenterDto.length - 1)  // remove brackets
                    else
                        defaultMapCenterDto

                    val coordinatesDto = coordinatesValue.split("|")
                        .take(2)
                        .map { it.toDouble() }

                    MapConfig.Coordinates(
                        latitude = coordinatesDto[0],
                        longitude = coordinatesDto[1]
                    )
                } catch (e: Exception) {
                    // A single value throws an index error and a non-numeric part throws a number
                    // format error; either way the center falls back to UNSET_CENTER.
                    AutoTagLogger.warn { "Calterix Map config parsing exception when parsing LevelCenter: ${e.message}, value=$defaultMapCenterDto" }
                    MapConfig.UNSET_CENTER
                }

                val levelsDto = configDto.levels
                val levels = LevelMapper.toLevelList(levelsDto)

                val buildingsDto = configDto.buildings
                // One malformed building discards the whole list, so buildings ends up empty
                // rather than partial.
                val buildings = try {
                    buildingsDto.map { building ->
                        MapConfig.Building(
                            name = building.name,
                            coordinates = MapConfig.Coordinates(
                                latitude = building.coordinates.latitude,
                                longitude = building.coordinates.longitude
                            ),
                            area = building.area.map { coord ->
                                MapConfig.Coordinates(
                                    latitude = coord.latitude,
                                    longitude = coord.longitude
                                )
                            },
                            levels = LevelMapper.toLevelList(building.levels)
                        )
                    }
                } catch (e: Exception) {
                    AutoTagLogger.warn { "Calterix Map config parsing exception when parsing Buildings: ${e.message}, value=$buildingsDto" }
                    emptyList()
                }

                val config = MapConfig(
                    apiKey = apiKey,
                    locationName = location,
                    locationId = locationId,
                    backgroundProvider = backgroundProvider,
                    defaultMapCenter = defaultMapCenter,
                    levels = levels,
                    buildings = buildings
                )
                AutoTagLogger.verbose { "getMapConfig: mapped config=$config" }

                // Stored as a side effect inside map, so only configs that were fetched and mapped
                // successfully are ever cached.
                cache[apiKey] = config

                config
            }
    }

    override fun clear() {
        AutoTagLogger.verbose { "clear" }
        cache.clear()
    }
}
