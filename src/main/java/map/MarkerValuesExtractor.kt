package map

import java.util.concurrent.ConcurrentHashMap

/**
 * Returns the values view of the ConcurrentHashMap passed in; any other argument throws
 * ClassCastException.
 */
object MarkerValuesExtractor : (Any?) -> Any? {
    override fun invoke(map: Any?): Any {
        return (map as ConcurrentHashMap<*, *>).values
    }
}
