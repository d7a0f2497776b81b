/*
 * Level filter value; DEFAULT is disabled with level zero.
 */
package app.map.features

data class LevelFilter(val enabled: Boolean, val level: Int) {
    companion object {
        val DEFAULT = LevelFilter(false, 0)
    }
}
