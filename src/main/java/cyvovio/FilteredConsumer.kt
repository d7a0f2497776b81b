/*
 * Lets one function serve as both an RxJava Consumer and a Predicate, with the mode choosing only
 * which branch runs.
 */
package cyvovio

import app.audio2.AudioController
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class FilteredConsumer(private val function: (Any) -> Any,
                       private val mode: Int) : Consumer<Any>, Predicate<Any> {

    /**
     * Every branch, including the else branch for unlisted modes such as 0 and 11, calls the
     * function and drops its result, so accept behaves the same for any mode.
     */
    override fun accept(it: Any) {
        when (mode) {
            1 -> {
               function(it)
            }
            2 -> {
                function(it)
            }
            3 -> {
                function(it)
            }
            4 -> {
                function(it)
            }
            5 -> {
                function(it)
            }
            6 -> {
                function(it)
            }
            7 -> {
                val TAG = AudioController.TAG
                function(it)
            }
            8 -> {
                val TAG = AudioController.TAG
                function(it)
            }
            9 -> {
                function(it)
            }
            10 -> {
                function(it)
            }
            12 -> {
                function(it)
            }
            13 -> {
                function(it)
            }
            else -> {
                function(it)
            }
        }
    }

    /**
     * Both branches cast the function's result to Boolean, so a function that returns anything
     * else throws ClassCastException here.
     */
    override fun test(it: Any): Boolean {
        return when (mode) {
            0 -> { function(it) as Boolean
            }
            else -> { function(it) as Boolean
            }
        }
    }

}
