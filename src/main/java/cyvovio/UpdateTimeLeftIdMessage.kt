/*
 * Builds the updateTimeLeft message with a seconds count when invoked.
 */
package cyvovio

class UpdateTimeLeftIdMessage(@JvmField val seconds: Int) : () -> String {
    override fun invoke() = "updateTimeLeft($seconds)"
}
