/*
 * Reports whether a config map has an allow_lwp entry, whatever its value.
 */
package app.config.flags

class AllowLwpKeyPresent : Function1<Map<*, *>, Boolean> {
    private val key = "allow_lwp"

    override fun invoke(configMap: Map<*, *>): Boolean {
        return configMap.containsKey(key)
    }
}
