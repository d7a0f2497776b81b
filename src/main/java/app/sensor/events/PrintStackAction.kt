package app.sensor.events

object PrintStackAction : Function1<Any?, Unit> {
    /**
     * Prints the audio state stream's error; a null argument throws at the cast.
     */
    override fun invoke(arg: Any?) {
        val error = arg as Throwable
        error.printStackTrace()
    }
}
