package com.google.android.datatransport.runtime.scheduling.jobscheduling

/**
 * Wall-clock source for the locator and connection code: the current time in milliseconds since
 * the epoch, comparable with Date.time.
 */
object TimeProvider {

    @JvmStatic
    fun now(): Long = System.currentTimeMillis()
}
