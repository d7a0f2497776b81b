package fall

/**
 * Fall detection settings: the acceleration limit in g and how long, in milliseconds, it must be
 * exceeded.
 */
class FallConfig(
    @JvmField val threshold: Float,
    @JvmField val fallTime: Int,
)
