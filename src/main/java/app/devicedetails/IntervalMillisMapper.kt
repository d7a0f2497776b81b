package app.devicedetails

import java.util.concurrent.TimeUnit

private class IntervalMillisMapper(private val sender: DeviceDetailsSender) :
    (Triple<*, *, *>) -> Long {
    override fun invoke(it: Triple<*, *, *>): Long {
        // Throws if no current user is set, because of the non-null assertion.
        val user = sender.configLazy.value.currentUser
        // Interval in seconds from the user's config, 10 by default
        val seconds = user!!.getLongConfig("ddint", 10L)
        // A config value of 10 gives 10000 ms; a missing key falls back to the same 10 seconds.
        return TimeUnit.SECONDS.toMillis(seconds)
    }
}
