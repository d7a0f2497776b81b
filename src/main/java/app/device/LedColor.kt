package app.device

/**
 * Colour a device LED can show (LedColorTarget, the LED listeners); OFF turns it dark. The order
 * counts: the intent LED controllers (DflLedController, IntentLedController) turn the green LED on
 * for ordinal 0 and the red one for ordinal 1.
 */
enum class LedColor {
    GREEN,
    RED,
    BLUE,
    YELLOW,
    OFF
}
