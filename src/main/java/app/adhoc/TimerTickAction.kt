/*
 * Adapts a no-argument action to a timer's Long emission and ignores the tick value.
 */
package app.adhoc

class TimerTickAction(private val action: () -> Unit) : (Long) -> Unit {

    override operator fun invoke(tick: Long) {
        action()
    }
}
