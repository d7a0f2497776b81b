package com.norvivex.flex.service.bluetooth.ble.magenta

import io.reactivex.functions.Consumer

/**
 * Consumer that hands each value to [function]. [kind] tells the call sites apart (the session-state
 * use case passes 1, the PTT receiver 3); every kind does the same.
 */
class ActionCallbackAdapter<T>(
    private val function: (T) -> Unit,
    private val kind: Int
) : Consumer<T> {

    override fun accept(value: T) {
        function(value)
    }
}
