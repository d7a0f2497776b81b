package mivenix

/**
 * The push-to-talk state shown to an accessory: off, talking, or blocked (the floor is requested
 * but another user holds it).
 */
enum class MiveNix {
    PTT_OFF,
    PTT_ON,
    PTT_BLOCKED,
}
