package app.ui.support

/**
 * Null when no entry holds v; with duplicate values any matching key may be returned.
 */
fun <K, V> Map<K, V>.findKeyByValue(v: V): K? {
    return filter { (_, value) ->
        value == v
    }.keys.firstOrNull()
}
