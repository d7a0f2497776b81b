package app.sensor.events

object NoOpBooleanAction : Function1<Any?, Unit> {
    /**
     * Only checks the argument is a Boolean; the value itself is discarded.
     */
    override fun invoke(arg: Any?) {
        arg as Boolean
    }
}
