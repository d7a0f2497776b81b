/*
 * Reduces a map config to its API key and location id pair.
 */
package positioning

object ApiKeyIdMapper : (MapConfig) -> Pair<String, Int> {

    override fun invoke(config: MapConfig): Pair<String, Int> =
        Pair(config.apiKey, config.locationId)
}
