package com.norvivex.flex.service.bluetooth.ble.magenta

import io.reactivex.functions.Consumer

/**
 * Error consumer that hands each throwable to [function]. [kind] tells the call sites apart (the
 * call-event use case passes 1, the PTT receiver 3); every kind does the same.
 */
class SwitchedCallbackAdapter(
    private val function: (Throwable) -> Unit,
    private val kind: Int
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        function(error)
    }
}
