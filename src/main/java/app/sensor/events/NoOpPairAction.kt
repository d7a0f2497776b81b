package app.sensor.events

object NoOpPairAction : Function1<Any?, Unit> {
    /**
     * Only checks the argument is a Pair; the value itself is discarded.
     */
    override fun invoke(arg: Any?) {
        arg as kotlin.Pair<*, *>
    }
}
