package com.norvivex.flex.service.hardware.sepura

import app.device.HardwareBroadcastReceiver
import app.diagnostics.ReceiverHelper
import app.function.FunctionReceiver

/**
 * The public no-argument constructor creates one ReceiverHelper, which serves as both
 * FunctionReceiver's helper and the features. Secure is set to false.
 */
internal class SepuraApiReceiverWrapper private constructor(helper : ReceiverHelper) : HardwareBroadcastReceiver(
    receiver = FunctionReceiver(helper),
    features = helper,
    secure = false
) {

    constructor() : this(ReceiverHelper())
}
