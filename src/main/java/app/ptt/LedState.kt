package app.ptt

/**
 * The LED states [LedColorWriter] writes for a colour: the small green lamp, the big red and yellow
 * lamps, or off. The written text is the state's name (GUESS: no device value is known).
 */
object LedState {
    const val SMALL_GREEN = "small_green"
    const val BIG_RED = "big_red"
    const val BIG_YELLOW = "big_yellow"
    const val OFF = "off"
}
