/*
 * Builds a log line carrying the raw services-discovered status code.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

class OnServicesDiscoveredStatus(private val status: Int) : () -> String {

    override fun invoke() : String {
        return "onServicesDiscovered status=$status"
    }

}
