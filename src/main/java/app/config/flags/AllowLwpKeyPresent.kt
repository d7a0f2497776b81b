package app.config.flags

/**
 * True when "allow_lwp" exists, whatever its value.
 */
class AllowLwpKeyPresent : Function1<Map<*, *>, Boolean> {
    private val key = "allow_lwp"

    override fun invoke(p1: Map<*, *>): Boolean {
        return p1.containsKey(key)
    }
}
