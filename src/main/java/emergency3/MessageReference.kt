/*
 * Produces the location description anew on each invocation.
 */
package emergency3

import location.LocationDescriber

class MessageReference(private val receiver: LocationDescriber) : () -> String {
    override fun invoke(): String = receiver.describeLocation()
}
