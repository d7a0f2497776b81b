/*
 * Each call creates a new CallSession bound to the owning ServiceManagerImpl.
 */
package app.di

import call.session.CallSession

class ProtocolFactory(val owner: ServiceManagerImpl) : Function0<Any?> {
    override fun invoke(): Any? {
        return CallSession(owner)
    }
}
