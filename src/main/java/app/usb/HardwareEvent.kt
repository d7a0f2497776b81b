package app.usb

/**
 * A key event of a PTT accessory: the main PTT key, the second PTT key (whose presses may raise
 * call requests), the SOS key and the channel keys.
 */
enum class HardwareEvent {
    PTT1_DOWN,
    PTT1_UP,
    PTT2_DOWN,
    PTT2_UP,
    PTT2_LONG_DOWN,
    SOS_DOWN,
    SOS_UP,
    CHANNEL_DOWN,
    CHANNEL_UP
}
