package com.norvivex.flex.service.bluetooth.ble.magenta

import io.reactivex.functions.Consumer

/**
 * Consumer that hands each value to [function]; [kind] tells the call sites apart (the preset-sync
 * use case passes 1), every kind does the same.
 */
class CallbackAdapter<T>(
    private val function: (T) -> Unit,
    private val kind: Int
) : Consumer<T> {

    override fun accept(value: T) {
        function(value)
    }
}
