package positioning

/**
 * Reduces a config to the key and location id pair a manager is built for.
 */
object ApiKeyIdMapper : (MapConfig) -> Pair<String, Int> {

    override fun invoke(it: MapConfig): Pair<String, Int> =
        Pair(it.apiKey, it.locationId)
}
