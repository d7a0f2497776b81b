package app.keyreceivers

/**
 * The shared generic PTT/SOS key handler, as the receiver selector names its holder
 * ([app.input.KeyHandlerHolder], `provider.getInstance(features)`).
 */
typealias KeyReceiverHolder = app.input.KeyHandlerHolder
