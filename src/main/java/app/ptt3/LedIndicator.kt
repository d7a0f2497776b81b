package app.ptt3

/**
 * The device's three status LEDs, each switched through its sysfs brightness file ("1" on, "0" off).
 */
enum class LedIndicator(val path: String) {
    RED("/sys/class/leds/red/brightness"),
    YELLOW("/sys/class/leds/yellow/brightness"),
    GREEN("/sys/class/leds/green/brightness")
}
