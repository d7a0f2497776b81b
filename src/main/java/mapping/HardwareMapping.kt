package mapping

/** What the PTT key of an accessory is set to raise besides talking. */
object HardwareMapping {

    /** A call request on a short or long press, by the stored value of its call request setting. */
    enum class Action(val value: String) {
        NOT_ASSIGNED("not_assigned"),
        SHORT_PRESS("ptt_short_press"),
        LONG_PRESS("ptt_long_press"),
        CHANNEL_DOWN_PRESS("ptt_channel_down_press"),
        CHANNEL_UP_PRESS("ptt_channel_up_press");

        companion object {
            /** The action stored under [value]; anything unknown is NOT_ASSIGNED. */
            fun of(value: String?): Action = values().firstOrNull { it.value == value } ?: NOT_ASSIGNED
        }
    }
}
