package app.listeners

/**
 * Which items the pin dialog lists and pins: channels (groups) or users (contacts). Passed to the
 * dialog as the serializable "args_pin_mode" argument and to PinListViewModel as its first
 * parameter.
 */
enum class PinMode {
    CHANNELS,
    USERS
}
