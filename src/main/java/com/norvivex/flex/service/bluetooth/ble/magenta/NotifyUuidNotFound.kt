/*
 * Builds a log line reporting that the given UUID string was not found.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

class NotifyUuidNotFound(private val uuid: String) : () -> String {

    override fun invoke() : String {
        return "<= notify uuid=$uuid not found"
    }

}
