package app.sensor.events

object PrintErrorAction : Function1<Any?, Unit> {
    /**
     * Prints the mic state stream's error; a null argument throws at the cast.
     */
    override fun invoke(arg: Any?) {
        val error = arg as Throwable
        error.printStackTrace()
    }
}
