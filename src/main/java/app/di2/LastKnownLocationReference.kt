/*
 * Wraps an IndoorLocationSource so that invoking it reads the source's lastKnownLocation.
 */
package app.di2

import app.location.IndoorLocationSource

class LastKnownLocationReference(private val receiver:IndoorLocationSource)
{
    operator fun invoke() : Any? { return receiver.lastKnownLocation }
}
