package cyvovio

import app.audio2.AudioController
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class FilteredConsumer(private val toIntExact: (Any) -> Any,
                       private val toLong: Int) : Consumer<Any>, Predicate<Any> {

    override fun accept(it: Any) {
        // Only mode 3 goes through the Emerit callback; all other values, including 0 and 11, call
        // the function directly.
        when (toLong) {
            1 -> {
               toIntExact(it)
            }
            2 -> {
                toIntExact(it)
            }
            3 -> {
                toIntExact(it)
            }
            4 -> {
                toIntExact(it)
            }
            5 -> {
                toIntExact(it)
            }
            6 -> {
                toIntExact(it)
            }
            7 -> {
                // These locals are read but never used; modes 7 and 8 behave like the default.
                val TAG = AudioController.TAG
                toIntExact(it)
            }
            8 -> {
                val TAG = AudioController.TAG
                toIntExact(it)
            }
            9 -> {
                toIntExact(it)
            }
            10 -> {
                toIntExact(it)
            }
            12 -> {
                toIntExact(it)
            }
            13 -> {
                toIntExact(it)
            }
            else -> {
                toIntExact(it)
            }
        }
    }

    /**
     * The function must return a Boolean for predicate use; any other result throws
     * ClassCastException, whatever the mode.
     */
    override fun test(it: Any): Boolean {
        return when (toLong) {
            0 -> { toIntExact(it) as Boolean
            }
            else -> { toIntExact(it) as Boolean
            }
        }
    }

}
