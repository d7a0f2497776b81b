package app.videostreams

import com.norvivex.flex.service.bluetooth.BluetoothManager

/**
 * The predicate path of [CallbackAdapter]: the callback's result read as the test's answer.
 */
internal fun BluetoothManager.Companion.invokePredicate(callback: (Any?) -> Any?, value: Any?): Boolean =
    callback(value) as Boolean
