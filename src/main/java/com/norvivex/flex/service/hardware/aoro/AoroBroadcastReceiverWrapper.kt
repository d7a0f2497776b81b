/*
 * Wraps a HardwareBroadcastReceiver whose PttKeyReceiver shares the same ReceiverHelper, passing
 * false as the third argument; the no-argument constructor creates that helper.
 */
package com.norvivex.flex.service.hardware.aoro

import app.device.HardwareBroadcastReceiver
import app.diagnostics.ReceiverHelper
import privitro.PttKeyReceiver

class AoroBroadcastReceiverWrapper private constructor(
    review: ReceiverHelper,
) : HardwareBroadcastReceiver(
    PttKeyReceiver(review),
    review,
    false,
) {
    constructor() : this(ReceiverHelper())
}
