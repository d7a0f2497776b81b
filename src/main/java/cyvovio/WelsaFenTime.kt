/*
 * Computes a started tour's remaining seconds, never going below zero.
 */
package cyvovio

import java.util.Date
import java.util.concurrent.TimeUnit

fun WelsaFenState.StartedState.remainingSeconds(): Long {
    // startedAt minus now is negative elapsed time. For example, 40 s elapsed with 100 s left
    // gives -40 + 100 = 60.
    val completedSeconds = TimeUnit.MILLISECONDS.toSeconds(startedAt.time - Date().time)
    val startedAtTimeLeftSeconds = completedSeconds + timeLeftSeconds
    return if (startedAtTimeLeftSeconds < 0) 0 else startedAtTimeLeftSeconds
}
