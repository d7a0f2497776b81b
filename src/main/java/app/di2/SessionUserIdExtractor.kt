package app.di2

import app.emergency3.EmergencyFeature
import io.reactivex.Observable

/**
 * The feature's emergency-end stream (EmergencyEventController's `finished`); the !! throws when
 * the manager has none.
 */
object SessionUserIdExtractor :
    Function1<EmergencyFeature, Observable<Boolean>> by({ it.emergencyController.observeEmergencyEnd()!! })
