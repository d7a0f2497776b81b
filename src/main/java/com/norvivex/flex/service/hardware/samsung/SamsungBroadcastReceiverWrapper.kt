/*
 * Wires HardKeyReceiver into HardwareBroadcastReceiver with secure set to false. The no-argument
 * constructor creates one ReceiverHelper that serves as both key helper and features.
 */
package com.norvivex.flex.service.hardware.samsung

import app.device.HardwareBroadcastReceiver
import app.diagnostics.ReceiverHelper
import app.hardkey.HardKeyReceiver

internal class SamsungBroadcastReceiverWrapper private constructor(helper : ReceiverHelper) : HardwareBroadcastReceiver(
    receiver = HardKeyReceiver(helper),
    features = helper,
    secure = false,
) {

    constructor() : this(ReceiverHelper())
}
