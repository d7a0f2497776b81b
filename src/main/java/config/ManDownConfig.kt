package config

/**
 * Man down detection settings: the tilt angle limit in degrees and how long it must hold.
 */
class ManDownConfig(
    @JvmField val angleThreshold: Float,
    @JvmField val durationSeconds: Long,
)
