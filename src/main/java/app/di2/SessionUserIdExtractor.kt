package app.di2

import app.emergency3.EmergencyFeature
import kotlin.jvm.functions.Function1

/**
 * Reads the current emergency session's user id; the !! throws when no session is active.
 */
object SessionUserIdExtractor :
    Function1<EmergencyFeature, Any?> by({ it.emergencyController.currentSession()!!.userId() })
