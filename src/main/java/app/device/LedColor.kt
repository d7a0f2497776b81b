package app.device

/**
 * Colour a device LED can show (LedColorTarget, the LED listeners); OFF turns it dark.
 */
enum class LedColor {
    RED,
    GREEN,
    BLUE,
    YELLOW,
    OFF
}
