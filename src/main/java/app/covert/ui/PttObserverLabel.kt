/*
 * Returns one fixed string on every call, usable as a lazy message.
 */
package app.covert.ui

object PttObserverLabel : Function0<String> {
    override fun invoke(): String = "pttObserver next"
}
