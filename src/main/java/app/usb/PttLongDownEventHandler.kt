package app.usb

import app.diagnostics.DeviceFeatures

/**
 * Handler for products where long press is detected via PTT2_LONG_DOWN.
 */
class PttLongDownEventHandler(
    features: DeviceFeatures,
) : BasePttEventHandler(features, HardwareEvent.PTT2_LONG_DOWN, longPressMode = true)
