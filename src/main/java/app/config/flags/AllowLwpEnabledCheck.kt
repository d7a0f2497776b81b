package app.config.flags

/**
 * Only the exact string "1" counts; a missing key gives false.
 */
class AllowLwpEnabledCheck : Function1<Map<*, *>, Boolean> {
    private val key = "allow_lwp"

    override fun invoke(p1: Map<*, *>): Boolean {
        return p1[key] == "1"
    }
}
