/*
 * Wraps an EmergencyFeature in a new EmergencyActivityStateSetter; the override narrows the
 * declared Any return type.
 */
package app.di2

import app.emergency3.EmergencyFeature

object EmergencyActivityStateSetterFactory : Function1<EmergencyFeature, Any> {
    override fun invoke(p1: EmergencyFeature): EmergencyActivityStateSetter {
        return EmergencyActivityStateSetter(p1)
    }
}
