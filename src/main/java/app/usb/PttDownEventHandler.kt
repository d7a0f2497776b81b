/*
 * A PTT handler that uses PTT2_DOWN as its long-press trigger and leaves long-press mode off.
 */
package app.usb

import app.diagnostics.DeviceFeatures

class PttDownEventHandler(
    features: DeviceFeatures,
) : BasePttEventHandler(features, HardwareEvent.PTT2_DOWN)
