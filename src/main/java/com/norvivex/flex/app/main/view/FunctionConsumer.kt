/*
 * Wraps one callback so that it can serve as both an RxJava Consumer and an RxJava Predicate. The
 * kind number chosen at construction picks a branch. In every branch the work is the same: the
 * item goes to the callback. Some branches first read a static member of another class. A single
 * instance can be passed to filter and to subscribe, and both calls will reach the same callback.
 */
package com.norvivex.flex.app.main.view

import app.audio2.AudioController
import app.beacon9.BeldaRixViewModel2
import callrequest.CallRequestManager
import app.emergency4.EmergencyCombinedStateMapper
import app.handlers2.LwpManager
import app.history.HistoryViewModel
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import app.map5.MapboxMapFragment
import app.taskmanager2.NewTaskManagerAdapter

/**
 * Kind 17 has its own branch in test. In accept, kinds 0 to 28 each have a branch.
 */
class FunctionConsumer(private val callback: Function1<Any, Any?>, private val kind: Int) :
    Consumer<Any>,
    Predicate<Any> {

    /**
     * The callback must return a non-null Boolean. Any other value makes the cast throw inside the
     * stream instead of giving false.
     */
    override fun test(item: Any): Boolean {
        when (kind) {
            17 -> {
                val bl = MapboxMapFragment.defaultFlags
                return callback.invoke(item) as Boolean
            }

            else -> {
                return callback.invoke(item) as Boolean
            }
        }
    }

    /**
     * Every kind calls the callback with the item.
     */
    override fun accept(item: Any) {
        // The callback's return value is discarded here, so the same lambda used for test can also
        // be used for accept.
        when (kind) {
            26 -> {
                val combinedStateMapper = EmergencyCombinedStateMapper
                callback.invoke(item)
            }

            20 -> callback.invoke(item)
            10 -> callback.invoke(item)
            11 -> callback.invoke(item)
            6 -> callback.invoke(item)
            21 -> callback.invoke(item)
            5 -> callback.invoke(item)
            9 -> callback.invoke(item)
            23 -> callback.invoke(item)
            7 -> callback.invoke(item)
            14 -> callback.invoke(item)
            22 -> callback.invoke(item)
            3 -> {
                val events = CallRequestManager.callRequestEvents
                callback.invoke(item)
            }

            0 -> callback.invoke(item)
            4 -> callback.invoke(item)
            15 -> callback.invoke(item)
            28 -> callback.invoke(item)
            8 -> {
                val companion = NewTaskManagerAdapter.Companion
                callback.invoke(item)
            }

            12 -> callback.invoke(item)
            1 -> callback.invoke(item)
            27 -> callback.invoke(item)
            16 -> callback.invoke(item)
            13 -> {
                val hViewModel = HistoryViewModel.DEFAULT_VALUE
                callback.invoke(item)
            }

            18 -> callback.invoke(item)
            24 -> {
                val lwpManager = LwpManager.DEFAULT_VALUE
                callback.invoke(item)
            }

            25 -> callback.invoke(item)
            2 -> {
                val value = BeldaRixViewModel2.DEFAULT_VALUE
                callback.invoke(item)
            }

            else -> {
                val tag = AudioController.TAG
                callback.invoke(item)
            }
        }
    }
}
