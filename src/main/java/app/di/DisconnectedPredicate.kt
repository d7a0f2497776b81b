/*
 * Decides whether a connection update counts as a final disconnect. It is true on Logout, or on
 * Dissconnected with any reason code except 1, so Dissconnected with reason 1 yields false.
 */
package app.di

import com.norvivex.flex.service.NorvivexService
import connection.ConnectionInfo

internal class DisconnectedPredicate(private val service: NorvivexService) : (ConnectionInfo) -> Boolean {
    override fun invoke(it: ConnectionInfo): Boolean =
        it.state == ConnectionInfo.ConnectionState.Logout ||
                (it.state == ConnectionInfo.ConnectionState.Dissconnected && it.reasonCode != 1)
}
