/*
 * Reports whether a config map holds exactly the string "1" under allow_lwp.
 */
package app.config.flags

class AllowLwpEnabledCheck : Function1<Map<*, *>, Boolean> {
    private val key = "allow_lwp"

    override fun invoke(configMap: Map<*, *>): Boolean {
        return configMap[key] == "1"
    }
}
