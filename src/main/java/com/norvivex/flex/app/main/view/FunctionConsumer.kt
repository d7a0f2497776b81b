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
 * Shared adapter used as both an RxJava Consumer and Predicate; kind selects which branch runs,
 * and the callback receives the emitted item.
 */
class FunctionConsumer(private val callback: Function1<Any, Any?>, private val kind: Int) :
    Consumer<Any>,
    Predicate<Any> {

    /**
     * The callback result is cast to Boolean, so a callback returning anything else throws
     * ClassCastException when used as a filter.
     */
    override fun test(`obj`: Any): Boolean {
        when (kind) {
            17 -> {
                val bl = MapboxMapFragment.defaultFlags
                return callback.invoke(`obj`) as Boolean
            }

            else -> {
                return callback.invoke(`obj`) as Boolean
            }
        }
    }

    /**
     * Every kind calls the callback with the item.
     */
    override fun accept(`obj`: Any) {
        when (kind) {
            // Reading the instance before the callback runs means the class is initialised first;
            // the local itself is never read.
            26 -> {
                val combinedStateMapper = EmergencyCombinedStateMapper
                callback.invoke(`obj`)
            }

            20 -> callback.invoke(`obj`)
            10 -> callback.invoke(`obj`)
            11 -> callback.invoke(`obj`)
            6 -> callback.invoke(`obj`)
            21 -> callback.invoke(`obj`)
            5 -> callback.invoke(`obj`)
            9 -> callback.invoke(`obj`)
            23 -> callback.invoke(`obj`)
            7 -> callback.invoke(`obj`)
            14 -> callback.invoke(`obj`)
            22 -> callback.invoke(`obj`)
            3 -> {
                val events = CallRequestManager.callRequestEvents
                callback.invoke(`obj`)
            }

            0 -> callback.invoke(`obj`)
            4 -> callback.invoke(`obj`)
            15 -> callback.invoke(`obj`)
            28 -> callback.invoke(`obj`)
            8 -> {
                val companion = NewTaskManagerAdapter.Companion
                callback.invoke(`obj`)
            }

            12 -> callback.invoke(`obj`)
            1 -> callback.invoke(`obj`)
            27 -> callback.invoke(`obj`)
            16 -> callback.invoke(`obj`)
            13 -> {
                val hViewModel = HistoryViewModel.DEFAULT_VALUE
                callback.invoke(`obj`)
            }

            18 -> callback.invoke(`obj`)
            24 -> {
                val lwpManager = LwpManager.DEFAULT_VALUE
                callback.invoke(`obj`)
            }

            25 -> callback.invoke(`obj`)
            2 -> {
                val value = BeldaRixViewModel2.DEFAULT_VALUE
                callback.invoke(`obj`)
            }

            else -> {
                // Any kind not listed, including negatives, lands here and still invokes the
                // callback.
                val tag = AudioController.TAG
                callback.invoke(`obj`)
            }
        }
    }
}
