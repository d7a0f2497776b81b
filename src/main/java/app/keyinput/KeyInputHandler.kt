package app.keyinput

/**
 * The generic key-input receiver the selector adds on every device: the IMP-F01K key 286 handler,
 * which checks the model itself ([privaren.KeyEventHandler]).
 */
internal typealias KeyInputHandler = privaren.KeyEventHandler
